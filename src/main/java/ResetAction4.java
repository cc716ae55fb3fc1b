final class ResetAction4 implements Action {
    ResetAction4(VibrationSettings shaker) {
    }

    public final void execute() {
        GameCore.showMainMenu();
        VibrationSettings.reset(null);
    }
}
