/**
 * Passes its TableListScreen to the static TableListScreen.joinTable when run.
 */
final class JoinTableAction implements Action {
    private TableListScreen owner;

    JoinTableAction(TableListScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        TableListScreen.joinTable(this.owner);
    }
}
