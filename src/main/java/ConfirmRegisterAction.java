/**
 * Starts registration with the typed username, showing a waiting message and connecting first when
 * no connection is open.
 */
final class ConfirmRegisterAction implements Action {
   private LoginScreen screen;

   ConfirmRegisterAction(LoginScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      LoginScreen screen = this.screen;
      String username = this.screen.usernameField.getText();
      screen.loggingIn = false;
      if (!ConnectionManager.getInstance().connected) {
         GameCore.showWaiting("Đang kết nối");
         GameCore.connect();
      } else {
         GameCore.showWaiting("Đang đăng ký");
      }

      // The password is kept on the screen, while only the username goes with the register
      // request.
      screen.password = screen.passwordField.getText();
      NetClient.getInstance().register(username);
   }
}
