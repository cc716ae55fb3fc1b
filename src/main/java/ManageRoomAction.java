final class ManageRoomAction implements Action {
    private RoomService owner;

    ManageRoomAction(RoomService roomService) {
        this.owner = roomService;
    }

    public final void execute() {
        RoomService.joinTable(this.owner);
    }
}
