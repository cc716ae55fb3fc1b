final class TableNumberAction implements Action {
    private RoomMenu owner;

    TableNumberAction(RoomMenu roomMenu) {
        this.owner = roomMenu;
    }

    public final void execute() {
        RoomService.goToTable(this.owner.owner);
    }
}
