/**
 * Closes the open dialog, then asks NetClient to find a table; the menu passed in is not kept.
 */
final class LobbyFindTableAction implements Action {
    LobbyFindTableAction(LobbyMenu menu) {
    }

    public final void execute() {
        GameCore.closeDialog();
        NetClient.getInstance().findTable();
    }
}
