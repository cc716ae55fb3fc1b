/**
 * When run, rebuilds the main menu of the owning grid menu.
 */
final class UpdateAction implements Action {
    private GridMenuScreen owner;

    UpdateAction(GridMenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.buildMainMenu();
    }
}
