final class ResumeAction implements Action {
    ResumeAction(Game parent) {
    }

    public final void execute() {
        GameCore.paused = false;
    }
}
