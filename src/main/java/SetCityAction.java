/** Sets the city of the profile to one of ProfileScreen.cities. */
final class SetCityAction implements Action {
    private ProfileScreen screen;
    private final int index;

    SetCityAction(ProfileScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void execute() {
        this.screen.info.city = ProfileScreen.cities[this.index];
        ProfileScreen.setProfileChanged(this.screen, true);
        ProfileScreen.refreshProfile(this.screen);
        GameCore.closeDialog();
    }
}
