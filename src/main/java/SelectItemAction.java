/**
 * When run, passes the owner's current selection to its onItemSelected handler.
 */
final class SelectItemAction implements Action {
    private GridMenuScreen owner;

    SelectItemAction(GridMenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.onItemSelected(this.owner.selectedIndex);
    }
}
