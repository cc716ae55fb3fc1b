final class SendValueAction implements Action {
    private final int value;

    SendValueAction(BaseScene scene, int value) {
        this.value = value;
    }

    public final void execute() {
        NetClient.getInstance().placeBet((int) BaseScene.roomLevel, (int) BaseScene.roomIndex, value);
    }
}
