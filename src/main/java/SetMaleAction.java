/** Sets the gender of the profile to Nam. */
final class SetMaleAction implements Action {
    private ProfileScreen screen;

    SetMaleAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.info.gender = 1;
        ProfileScreen.setProfileChanged(this.screen, true);
        ProfileScreen.refreshProfile(this.screen);
        GameCore.closeDialog();
    }
}
