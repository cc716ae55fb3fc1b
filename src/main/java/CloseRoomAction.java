final class CloseRoomAction implements Action {
    private RoomService owner;

    CloseRoomAction(RoomService roomService) {
        this.owner = roomService;
    }

    public final void execute() {
        this.owner.close();
    }
}
