/** Sets the city of the profile to one of MemberInfoScreen.cities. */
final class ContactShowActionCity implements Action {
    private MemberInfoScreen screen;
    private final int index;

    ContactShowActionCity(MemberInfoScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void execute() {
        this.screen.info.city = MemberInfoScreen.cities[this.index];
        MemberInfoScreen.setProfileChanged(this.screen, true);
        MemberInfoScreen.refreshProfile(this.screen);
        GameCore.closeDialog();
    }
}
