/**
 * Asks the server for the waiting-room list and shows a waiting message meanwhile.
 */
final class RequestRoomListAction implements Action {
    RequestRoomListAction(BaseScene room) {
    }

    public final void execute() {
        NetClient.getInstance().requestRoomList();
        GameCore.showWaiting("Đang lấy danh sách phòng chờ.");
    }
}
