/**
 * When run, has the owning scene send its start request.
 */
final class SwitchAction implements Action {
    private BaseScene scene;

    SwitchAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        this.scene.sendStart();
    }
}
