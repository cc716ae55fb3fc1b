/** "Chọn": plays the scene's current choice. */
final class SelectAction implements Action {
    private final BaseScene scene;

    SelectAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        this.scene.playMove();
    }
}
