/**
 * Validates the registration form on the login screen. When it passes, a terms dialog offers to
 * view the terms, accept and register, or decline. Checks run in a fixed order, and the first
 * failure shows its message and stops.
 */
final class RegisterAction implements Action {

    RegisterAction(LoginScreen screen) {
        this.screen = screen;
    }

    private LoginScreen screen;

    @Override
    public final void execute() {
        LoginScreen screen = this.screen;
        if (screen.usernameField.getText().equals("")) {
            GameCore.showMessage("Bạn chưa nhập tên tài khoản");
            return;
        }
        // Every character must pass InputField.isAllowedChar. This runs before the length check,
        // so a short name with a bad character gets the character message.
        char[] charArray = screen.usernameField.getText().toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (!InputField.isAllowedChar(charArray[i])) {
                GameCore.showMessage("Tài khoản không được có ký tự đặt biệt.");
                return;
            }
        }

        if (screen.passwordField.getText().equals("")) {
            GameCore.showMessage("Bạn chưa nhập mật khẩu lần một.");
            return;
        }
        if (screen.confirmPasswordField.getText().equals("")) {
            GameCore.showMessage("Bạn chưa nhập mật khẩu lần hai.");
            return;
        }
        // A name of exactly 5 characters passes; 4 or fewer is refused.
        if (screen.usernameField.getText().length() < 5) {
            GameCore.showMessage("Tên tài khoản phải nhiều hơn 5 ký tự");
            return;
        }
        // Only matching passwords reach the terms dialog; a mismatch falls through to the message
        // below.
        if (screen.passwordField.getText().equals(screen.confirmPasswordField.getText())) {
            GameCore.confirmDialog.show("Để đăng ký với tên " + screen.usernameField.getText() + ", bạn phải đồng ý với điều khoản của trò chơi.", new MenuItem("Xem", new ViewTermsAction(screen)), new MenuItem("Đồng ý", new ConfirmRegisterAction(screen)), new MenuItem("Không", new DeclineTermsAction(screen)));
            GameCore.activeDialog = GameCore.confirmDialog;
            return;
        }
        GameCore.showMessage("Mật khẩu không chính xác.");
    }
}
