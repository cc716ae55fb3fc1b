final class ReenterAction implements Action {

    ReenterAction(LoginScreen game) {
        this.game = game;
    }

    private LoginScreen game;

    @Override
    public final void execute() {
        game.reset();
    }
}
