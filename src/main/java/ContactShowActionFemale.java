/** Sets the gender of the profile to Nữ. */
final class ContactShowActionFemale implements Action {
    private MemberInfoScreen screen;

    ContactShowActionFemale(MemberInfoScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.info.gender = 2;
        MemberInfoScreen.setProfileChanged(this.screen, true);
        MemberInfoScreen.refreshProfile(this.screen);
        GameCore.closeDialog();
    }
}
