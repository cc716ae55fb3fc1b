/**
 * Action that shows the VibrationSettings screen through its onShow method.
 */
final class ShowSettingsAction implements Action {
    ShowSettingsAction(GridMenuScreen parent) {
    }

    public final void execute() {
        VibrationSettings.getInstance().onShow();
    }
}
