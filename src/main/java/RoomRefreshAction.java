final class RoomRefreshAction implements Action {
    private BaseScene room;

    RoomRefreshAction(BaseScene room) {
        this.room = room;
    }

    public final void execute() {
        room.confirmLeave();
    }
}
