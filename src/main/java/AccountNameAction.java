/**
 * Starts a login. With no stored account it opens the shared input dialog, whose confirm step is
 * an AccountInputAction; otherwise it logs in with the stored username straight away.
 */
final class AccountNameAction implements Action {

    AccountNameAction(LoginScreen screen) {
        this.screen = screen;
    }

    final LoginScreen screen;

    @Override
    public final void execute() {
        if (GameMidlet.account == null) {
            GameCore.inputDialog.show("Tên tài khoản", new AccountInputAction(this), 3);
            GameCore.activeDialog = GameCore.inputDialog;
        } else {
            screen.login(GameMidlet.account.username);
        }
    }
}
