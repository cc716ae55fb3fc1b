final class AccountNameAction implements Action {

    AccountNameAction(Game game) {
        this.game = game;
    }

    final Game game;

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
