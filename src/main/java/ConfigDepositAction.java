final class ConfigDepositAction implements Action {
    private SettingsMenu menu;

    ConfigDepositAction(SettingsMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        SettingsMenu parent;
        (parent = menu).room.showBetMenu();
    }
}
