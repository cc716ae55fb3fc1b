/**
 * Opens the bet menu of the room held by the settings menu.
 */
final class ConfigDepositAction implements Action {
    private SettingsMenu menu;

    ConfigDepositAction(SettingsMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        menu.room.showBetMenu();
    }
}
