/**
 * When run, sends the owning scene back to its main menu.
 */
final class TableMenuAction implements Action {
    private BaseScene scene;

    TableMenuAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        this.scene.showMainMenu();
    }
}
