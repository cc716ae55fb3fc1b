final class ExitRoomAction implements Action {
    private RoomScreen owner;

    ExitRoomAction(RoomScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (ConnectionManager.getInstance().connected) {
            this.owner.action.execute();
            return;
        }
        GameCore.exitAction.execute();
    }
}
