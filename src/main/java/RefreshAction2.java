/** "Bạn bè": asks for the players of the waiting room, to invite them to the table. */
final class RefreshAction2 implements Action {
    private RoomListScreen screen;

    RefreshAction2(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        RoomListScreen.requestWaitingList(this.screen);
    }
}
