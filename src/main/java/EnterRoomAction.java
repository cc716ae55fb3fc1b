/** "Vào": enters the selected room of the room list. */
final class EnterRoomAction implements Action {
    private RoomListScreen screen;

    EnterRoomAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.enterRoom();
    }
}
