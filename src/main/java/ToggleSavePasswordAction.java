final class ToggleSavePasswordAction implements Action {

    ToggleSavePasswordAction(LoginScreen game) {
        this.game = game;
    }

    private LoginScreen game;

    @Override
    public final void execute() {
        if (game.savePassword) {
            game.savePassword = false;
        } else {
            game.savePassword = true;
        }
    }
}
