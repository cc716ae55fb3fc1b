final class ResetAction4 implements Action {
    ResetAction4(Shaker shaker) {
    }

    public final void execute() {
        GameCore.constants.reset();
        Shaker.reset(null);
    }
}
