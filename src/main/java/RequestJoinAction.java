/** Asks to join the guild shown on the guild page. */
final class RequestJoinAction implements Action {
    private GuildScreen screen;

    RequestJoinAction(GuildScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        NetClient.getInstance().requestJoin((short) GuildScreen.guildInfo.id, (byte) 1);
        this.screen.joinPending = 1;
        this.screen.joinAllowed = 0;
    }
}
