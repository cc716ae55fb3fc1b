final class RegisterAction implements Action {

    RegisterAction(LoginScreen game) {
        this.game = game;
    }

    private LoginScreen game;

    @Override
    public final void execute() {
        LoginScreen game = this.game;
        if (game.usernameField.getText().equals("")) {
            GameCore.showMessage("Bạn chưa nhập tên tài khoản");
            return;
        }
        char[] charArray = game.usernameField.getText().toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (!InputField.isAllowedChar(charArray[i])) {
                GameCore.showMessage("Tài khoản không được có ký tự đặt biệt.");
                return;
            }
        }

        if (game.passwordField.getText().equals("")) {
            GameCore.showMessage("Bạn chưa nhập mật khẩu lần một.");
            return;
        }
        if (game.confirmPasswordField.getText().equals("")) {
            GameCore.showMessage("Bạn chưa nhập mật khẩu lần hai.");
            return;
        }
        if (game.usernameField.getText().length() < 5) {
            GameCore.showMessage("Tên tài khoản phải nhiều hơn 5 ký tự");
            return;
        }
        if (game.passwordField.getText().equals(game.confirmPasswordField.getText())) {
            GameCore.confirmDialog.show("Để đăng ký với tên " + game.usernameField.getText() + ", bạn phải đồng ý với điều khoản của trò chơi.", new MenuItem("Xem", new ViewTermsAction(game)), new MenuItem("Đồng ý", new ConfirmRegisterAction(game)), new MenuItem("Không", new DeclineTermsAction(game)));
            GameCore.activeDialog = GameCore.confirmDialog;
            return;
        }
        GameCore.showMessage("Mật khẩu không chính xác.");
    }
}
