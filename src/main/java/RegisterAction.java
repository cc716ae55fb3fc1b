final class RegisterAction implements Action {

    RegisterAction(Game game) {
        this.game = game;
    }

    private Game game;

    @Override
    public final void execute() {
        Game game = this.game;
        if (game.usernameField.getText().equals("")) {
            GameCore.showMessage("Bạn chưa nhập tên tài khoản");
            return;
        }
        char[] charArray = game.usernameField.getText().toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (!Panel.isAllowedChar(charArray[i])) {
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
            GameCore.confirmDialog.show("Để đăng ký với tên " + game.usernameField.getText() + ", bạn phải đồng ý với điều khoản của trò chơi.", new MenuItem("Xem", new RetryConnectAction(game)), new MenuItem("Đồng ý", new LoginAction(game)), new MenuItem("Không", new RefreshAction(game)));
            GameCore.activeDialog = GameCore.confirmDialog;
            return;
        }
        GameCore.showMessage("Mật khẩu không chính xác.");
    }
}
