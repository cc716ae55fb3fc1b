final class AccountNameAction implements Action {

    AccountNameAction(LoginScreen game) {
        this.game = game;
    }

    final LoginScreen game;

    @Override
    public final void execute() {
        if (GameMidlet.account == null) {
            GameCore.inputDialog.show("Tên tài khoản", new AccountInputAction(this), 3);
            GameCore.activeDialog = GameCore.inputDialog;
        } else {
            game.login(GameMidlet.account.username);
        }
    }
}
