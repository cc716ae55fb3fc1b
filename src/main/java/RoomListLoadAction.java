/**
 * Shows a waiting message and requests the room list; the menu argument is ignored.
 */
final class RoomListLoadAction implements Action {
    RoomListLoadAction(LobbyMenu menu) {
    }

    public final void execute() {
        GameCore.showWaiting("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
        NetClient.getInstance().requestRoomList();
    }
}
