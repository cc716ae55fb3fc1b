/**
 * Opens the shared input dialog for a money transfer to the chosen member. Its confirm step is a
 * TransferConfirmAction built with the GuildScreen singleton and that member.
 */
final class TransferMoneyAction implements Action {

    private final Player member;

    TransferMoneyAction(SocialScreen socialScreen, Player member) {
        this.member = member;
    }

    @Override
    public final void execute() {
        GuildScreen guildScreen = GuildScreen.getInstance();
        GameCore.inputDialog.show("Chuyển tiền", new TransferConfirmAction(guildScreen, member), 1);
        GameCore.activeDialog = GameCore.inputDialog;
    }
}
