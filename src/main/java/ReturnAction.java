/**
 * When run, sends the owning scene back to its main menu.
 */
final class ReturnAction implements Action {
    private BaseScene scene;

    ReturnAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        this.scene.showMainMenu();
    }
}
