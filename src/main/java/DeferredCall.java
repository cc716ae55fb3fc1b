final class DeferredCall implements Action {
    private BaseScene host;
    private final int id;
    private final GuildMember item;

    DeferredCall(BaseScene host, int id, GuildMember item) {
        this.host = host;
        this.id = id;
        this.item = item;
    }

    public final void execute() {
        BaseScene.handlePlayerAction(this.id, this.item);
    }
}
