final class UpdateListAction implements Action {
    private RoomMenu owner;

    UpdateListAction(RoomMenu roomMenu) {
        this.owner = roomMenu;
    }

    public final void execute() {
        GameCore.showLoading("Lấy danh sách phòng..");
        NetClient.getInstance()
                .requestTableList(this.owner.owner.roomId);
    }
}
