final class ConfirmRegisterAction implements Action {
   private LoginScreen game;

   ConfirmRegisterAction(LoginScreen game) {
      this.game = game;
   }

   public final void execute() {
      LoginScreen game = this.game;
      String username = this.game.usernameField.getText();
      game.loggingIn = false;
      if (!ConnectionManager.getInstance().connected) {
         GameCore.showWaiting("Đang kết nối");
         GameCore.connect();
      } else {
         GameCore.showWaiting("Đang đăng ký");
      }

      game.password = game.passwordField.getText();
      NetClient.getInstance().register(username);
   }
}
