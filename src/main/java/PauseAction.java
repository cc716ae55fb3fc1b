final class PauseAction implements Action {
    PauseAction(Game parent) {
    }

    public final void execute() {
        GameCore.paused = true;
    }
}
