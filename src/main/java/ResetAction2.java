final class ResetAction2 implements Action {

    ResetAction2(Game game) {
        this.game = game;
    }

    private Game game;

    @Override
    public final void execute() {
        game.reset();
    }
}
