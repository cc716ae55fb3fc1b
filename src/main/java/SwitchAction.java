/**
 * When run, has the owning scene send its start request.
 */
final class SwitchAction implements Action {
    private BaseScene turnScene;

    SwitchAction(BaseScene turnScene) {
        this.turnScene = turnScene;
    }

    public final void execute() {
        this.turnScene.sendStart();
    }
}
