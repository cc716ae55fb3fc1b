/**
 * Prompts for a table password through the settings menu's room.
 */
final class ConfigPasswordAction implements Action {
    private SettingsMenu menu;

    ConfigPasswordAction(SettingsMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        menu.room.promptPassword();
    }
}
