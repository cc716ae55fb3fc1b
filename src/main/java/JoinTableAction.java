final class JoinTableAction implements Action {
    private TableListScreen owner;

    JoinTableAction(TableListScreen roomService) {
        this.owner = roomService;
    }

    public final void execute() {
        TableListScreen.joinTable(this.owner);
    }
}
