final class RefreshTablesAction implements Action {
    RefreshTablesAction(LobbyMenu menu) {
    }

    public final void execute() {
        GameCore.hideDialog();
        NetClient.getInstance().refreshTables();
    }
}
