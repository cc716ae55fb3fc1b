/**
 * Shows a waiting notice and asks the server for a fresh table list for the owning screen's
 * roomId.
 */
final class UpdateListAction implements Action {
    private RoomMenu owner;

    UpdateListAction(RoomMenu roomMenu) {
        this.owner = roomMenu;
    }

    public final void execute() {
        GameCore.showWaiting("Lấy danh sách phòng..");
        NetClient.getInstance()
                .requestTableList(this.owner.owner.roomId);
    }
}
