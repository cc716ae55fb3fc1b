/** "Trở lại": leaves the Domino camera mode. */
final class BackAction implements Action {
    private final BaseScene scene;

    BackAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        ((DominoScene) this.scene).exitCameraMode();
    }
}
