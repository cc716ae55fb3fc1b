/**
 * Sends the input dialog's text as the password for the table at BaseScene.roomLevel and
 * roomIndex, then closes the dialog.
 */
final class TablePasswordAction implements Action {
    TablePasswordAction(BaseScene room) {
    }

    public final void execute() {
        NetClient.getInstance().setTablePassword(BaseScene.roomLevel, BaseScene.roomIndex, GameCore.inputDialog.bodyPanel.getText());
        GameCore.closeDialog();
    }
}
