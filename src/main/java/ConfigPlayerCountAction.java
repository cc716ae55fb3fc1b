/**
 * Shows the seat list menu of the room held by the settings menu.
 */
final class ConfigPlayerCountAction implements Action {
    private SettingsMenu menu;

    ConfigPlayerCountAction(SettingsMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        menu.room.showSeatListMenu();
    }
}
