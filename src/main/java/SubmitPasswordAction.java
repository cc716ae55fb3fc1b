/** Checks the change-password form (old, new, new again) and sends the change. */
final class SubmitPasswordAction implements Action {
    /**
     * Three fields in order: old password, new password, and the new password again.
     */
    private final InputField[] fields;

    SubmitPasswordAction(GridMenuScreen owner, InputField[] fields) {
        this.fields = fields;
    }

    public final void execute() {
        String oldPassword = this.fields[0].getText();
        String newPassword = this.fields[1].getText();
        // Either failed check shows a message and leaves the dialog open for correction.
        if (oldPassword.equals("") || newPassword.equals("")) {
            GameCore.showMessage("Bạn chưa nhập mật khẩu.");
            return;
        }
        // The confirmation must match the new password exactly.
        if (!newPassword.equals(this.fields[2].getText())) {
            GameCore.showMessage("Mật khẩu không chính xác.");
            return;
        }
        NetClient.getInstance().changePassword(oldPassword, newPassword);
        // The selection dialog closes only after the change has been sent.
        new CloseDialogAction(SelectionDialog.getInstance()).execute();
    }
}
