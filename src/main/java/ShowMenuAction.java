/**
 * When run, rebuilds the main menu of the owning grid menu.
 */
final class ShowMenuAction implements Action {
    private GridMenuScreen owner;

    ShowMenuAction(GridMenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.buildMainMenu();
    }
}
