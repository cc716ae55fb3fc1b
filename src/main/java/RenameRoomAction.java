/**
 * Starts room renaming on the table list screen reached through its RoomMenu.
 */
final class RenameRoomAction implements Action {
    private RoomMenu owner;

    RenameRoomAction(RoomMenu roomMenu) {
        this.owner = roomMenu;
    }

    public final void execute() {
        TableListScreen.renameRoom(this.owner.owner);
    }
}
