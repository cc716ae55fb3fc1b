final class RefreshTablesAction implements Action {
    RefreshTablesAction(LobbyMenu menu) {
    }

    public final void execute() {
        GameCore.closeDialog();
        NetClient.getInstance().findTable();
    }
}
