/** A preset bet amount of the bet menu. */
final class BetOptionAction implements Action {
    private final int amount;

    BetOptionAction(BaseScene scene, int amount) {
        this.amount = amount;
    }

    public final void execute() {
        GameCore.closeDialog();
        NetClient.getInstance().placeBet(BaseScene.roomLevel, BaseScene.roomIndex, this.amount);
    }
}
