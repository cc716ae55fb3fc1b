final class ToggleFlagAction implements Action {

    ToggleFlagAction(Game game) {
        this.game = game;
    }

    private Game game;

    @Override
    public final void execute() {
        if (game.expanded) {
            game.expanded = false;
        } else {
            game.expanded = true;
        }
    }
}
