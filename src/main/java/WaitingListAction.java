/** "Bạn bè": asks for the players of the waiting room, to invite them to the table. */
final class WaitingListAction implements Action {
    private RoomListScreen screen;

    WaitingListAction(RoomListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        RoomListScreen.requestWaitingList(this.screen);
    }
}
