final class DeferredCall implements Action {
    private BaseScene host;
    private final int action;
    private final GuildMember player;

    DeferredCall(BaseScene host, int action, GuildMember player) {
        this.host = host;
        this.action = action;
        this.player = player;
    }

    public final void execute() {
        BaseScene.handlePlayerAction(this.action, this.player);
    }
}
