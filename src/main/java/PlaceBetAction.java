/**
 * Bets its fixed amount at the table given by BaseScene.roomLevel and roomIndex.
 */
final class PlaceBetAction implements Action {
    private final int amount;

    PlaceBetAction(BaseScene scene, int amount) {
        this.amount = amount;
    }

    public final void execute() {
        NetClient.getInstance().placeBet(BaseScene.roomLevel, BaseScene.roomIndex, amount);
    }
}
