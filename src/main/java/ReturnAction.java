/**
 * When run, sends the owning scene back to its main menu.
 */
final class ReturnAction implements Action {
    private BaseScene turnScene;

    ReturnAction(BaseScene turnScene) {
        this.turnScene = turnScene;
    }

    public final void execute() {
        this.turnScene.showMainMenu();
    }
}
