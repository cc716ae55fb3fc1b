/**
 * Validates a bet typed into the shared input dialog and, if the balance covers it, sends it to
 * the server for the current room.
 */
final class BetAction implements Action {
    BetAction(BaseScene baseScene) {
    }

    public final void execute() {
        try {
            int amount;
            // Non-numeric text throws and is swallowed by the catch, and a negative amount returns
            // early; both leave the dialog open, while zero passes.
            if ((amount = Integer.parseInt(GameCore.inputDialog.bodyPanel.getText())) < 0) {
                return;
            }
            GameCore.closeDialog();
            // A bet above the account balance is refused with a message quoting the balance text.
            if (amount > GameMidlet.account.money) {
                GameCore.showMessage(new StringBuffer().append("Bạn chỉ có ")
                        .append(GameMidlet.account.moneyText)
                        .append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.")
                        .toString(), true);
                return;
            }
            NetClient.getInstance()
                    .placeBet(BaseScene.roomLevel, BaseScene.roomIndex, amount);
        } catch (Exception exception) {
            return;
        }
    }
}
