/** Sets the gender of the profile to Nam. */
final class ContactShowActionMale implements Action {
    private MemberInfoScreen screen;

    ContactShowActionMale(MemberInfoScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.info.gender = 1;
        MemberInfoScreen.setProfileChanged(this.screen, true);
        MemberInfoScreen.refreshProfile(this.screen);
        GameCore.closeDialog();
    }
}
