final class SendValueAction implements Action {
    private final int amount;

    SendValueAction(BaseScene scene, int amount) {
        this.amount = amount;
    }

    public final void execute() {
        NetClient.getInstance().placeBet(BaseScene.roomLevel, BaseScene.roomIndex, amount);
    }
}
