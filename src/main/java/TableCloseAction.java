/** "Đóng": closes the dialog shown over the table. */
final class TableCloseAction implements Action {
    TableCloseAction(BaseScene scene) {
    }

    public final void execute() {
        GameCore.closeDialog();
    }
}
