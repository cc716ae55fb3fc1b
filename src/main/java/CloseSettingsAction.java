/**
 * Returns to the main menu and then resets the vibration settings.
 */
final class CloseSettingsAction implements Action {
    CloseSettingsAction(VibrationSettings shaker) {
    }

    public final void execute() {
        GameCore.showMainMenu();
        VibrationSettings.reset(null);
    }
}
