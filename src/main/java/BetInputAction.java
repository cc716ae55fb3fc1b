/** "Số khác": asks for a bet amount. */
final class BetInputAction implements Action {
    private final BaseScene scene;

    BetInputAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        this.scene.promptBet();
    }
}
