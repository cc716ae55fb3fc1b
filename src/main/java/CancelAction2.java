/** "Vào": enters the selected room of the room list. */
final class CancelAction2 implements Action {
    private RoomListScreen screen;

    CancelAction2(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.enterRoom();
    }
}
