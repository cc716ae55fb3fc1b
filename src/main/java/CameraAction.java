/** "Camera": lets the player pan over the Domino line. */
final class CameraAction implements Action {
    private final BaseScene scene;

    CameraAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        ((DominoScene) this.scene).enterCameraMode();
    }
}
