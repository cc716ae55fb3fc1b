final class TransferMoneyAction implements Action {

    private final GuildMember member;

    TransferMoneyAction(SocialScreen socialScreen, GuildMember member) {
        this.member = member;
    }

    @Override
    public final void execute() {
        GuildScreen guildScreen = GuildScreen.getInstance();
        GameCore.inputDialog.show("Chuyển tiền", new TransferConfirmAction(guildScreen, member), 1);
        GameCore.activeDialog = GameCore.inputDialog;
    }
}
