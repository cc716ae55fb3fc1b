/** "Bỏ lượt": passes the Domino turn (the draw request). */
final class SkipTurnAction implements Action {
    private final BaseScene scene;

    SkipTurnAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        ((DominoScene) this.scene).requestDraw();
    }
}
