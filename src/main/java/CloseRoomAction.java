/**
 * Closes the table list screen it was built for.
 */
final class CloseRoomAction implements Action {
    private TableListScreen owner;

    CloseRoomAction(TableListScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        this.owner.close();
    }
}
