/** "Đóng": closes the dialog shown over the table. */
final class CloseAction4 implements Action {
    CloseAction4(BaseScene scene) {
    }

    public final void execute() {
        GameCore.closeDialog();
    }
}
