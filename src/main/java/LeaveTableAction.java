/**
 * Leaves the table: clears the room's state flags, round data and queues, shows a waiting message,
 * clears the cached table, then requests leaving and a fresh table list for the current level.
 */
final class LeaveTableAction implements Action {
    private BaseScene room;

    LeaveTableAction(BaseScene room) {
        this.room = room;
    }

    public final void execute() {
        room.dirty = false;
        room.ended = false;
        room.inProgress = false;

        room.resetRound();
        room.clearQueues();
        GameCore.showWaiting("Đang rời bàn");

        TableListScreen.getInstance().clearTable();
        NetClient.getInstance().leaveTable(BaseScene.roomLevel, BaseScene.roomIndex);
        NetClient.getInstance().requestTableList(BaseScene.roomLevel);
    }
}
