final class NetworkCallAction implements Action {
    private GuildScreen screen;

    NetworkCallAction(GuildScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        NetClient.getInstance().sendAuction((byte) 0, -1, -1, -1, null);
    }
}
