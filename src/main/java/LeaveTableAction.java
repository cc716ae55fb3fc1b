final class LeaveTableAction implements Action {
    private BaseScene room;

    LeaveTableAction(BaseScene room) {
        this.room = room;
    }

    public final void execute() {
        room.countingDown = false;
        room.ready = false;
        room.started = false;

        room.resetTable();
        room.clearCards();
        GameCore.showStatus("Đang rời bàn");

        RoomService.getInstance().clearTable();
        NetClient.getInstance().leaveTable(BaseScene.roomId, BaseScene.tableId);
        NetClient.getInstance().requestTableList(BaseScene.roomId);
    }
}
