/** Sets the gender of the profile to Nữ. */
final class SetFemaleAction implements Action {
    private ProfileScreen screen;

    SetFemaleAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.info.gender = 2;
        ProfileScreen.setProfileChanged(this.screen, true);
        ProfileScreen.refreshProfile(this.screen);
        GameCore.closeDialog();
    }
}
