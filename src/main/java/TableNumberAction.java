/**
 * Calls TableListScreen.goToTable for the screen behind its RoomMenu.
 */
final class TableNumberAction implements Action {
    private RoomMenu owner;

    TableNumberAction(RoomMenu roomMenu) {
        this.owner = roomMenu;
    }

    public final void execute() {
        TableListScreen.goToTable(this.owner.owner);
    }
}
