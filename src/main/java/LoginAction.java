final class LoginAction implements Action {
   private Game game;

   LoginAction(Game game) {
      this.game = game;
   }

   public final void execute() {
      Game game = this.game;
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
