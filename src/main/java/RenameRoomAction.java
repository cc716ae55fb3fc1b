final class RenameRoomAction implements Action {
    private RoomMenu owner;

    RenameRoomAction(RoomMenu roomMenu) {
        this.owner = roomMenu;
    }

    public final void execute() {
        RoomService.renameRoom(this.owner.owner);
    }
}
