final class CloseRoomAction implements Action {
    private TableListScreen owner;

    CloseRoomAction(TableListScreen roomService) {
        this.owner = roomService;
    }

    public final void execute() {
        this.owner.close();
    }
}
