/**
 * When run, has the owning scene send its start request.
 */
final class StartAction implements Action {
    private BaseScene scene;

    StartAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        this.scene.sendStart();
    }
}
