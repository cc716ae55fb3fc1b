/** Sends the typed amount of money to the chosen guild member. */
final class TransferConfirmAction implements Action {
    private final Player member;

    TransferConfirmAction(GuildScreen screen, Player member) {
        this.member = member;
    }

    public final void execute() {
        String text = GameCore.inputDialog.bodyPanel.getText();
        if (text.equals("")) {
            return;
        }
        int amount = Integer.parseInt(text);
        NetClient.getInstance().transferMoney(this.member.id, amount);
        GameCore.closeDialog();
    }
}
