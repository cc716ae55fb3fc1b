/**
 * Closes the current dialog, then asks the server to pick a table.
 */
final class FindTableAction implements Action {
    FindTableAction(RoomMenu roomMenu) {
    }

    public final void execute() {
        GameCore.closeDialog();
        NetClient.getInstance()
                .findTable();
    }
}
