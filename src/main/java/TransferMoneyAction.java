final class TransferMoneyAction implements Action {

    private final GuildMember member;

    TransferMoneyAction(SocialScreen socialScreen, GuildMember member1) {
        this.member = member1;
    }

    @Override
    public final void execute() {
        GuildScreen guildScreen = GuildScreen.getInstance();
        GuildMember guildMember = member;
        GameCore.inputDialog.show("Chuyển tiền", new TransferConfirmAction(guildScreen, guildMember), 1);
        GameCore.activeDialog = GameCore.inputDialog;
    }
}
