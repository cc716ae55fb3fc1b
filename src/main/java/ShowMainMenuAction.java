final class ShowMainMenuAction implements Action {
    ShowMainMenuAction(GridMenuScreen parent) {
    }

    public final void execute() {
        VibrationSettings.getInstance().onShow();
    }
}
