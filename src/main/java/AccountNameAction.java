final class AccountNameAction implements Action {

    AccountNameAction(Game game) {
        this.game = game;
    }

    final Game game;

    @Override
    public final void execute() {
        if (GameCore.accountState == GameCore.readyState) {
            GameCore.messageDialog.show("Tên tài khoản", new AccountInputAction(this), 3);
            GameCore.currentScreen = GameCore.messageDialog;
        } else {
            game.login(GameMidlet.account.username);
        }
    }
}
