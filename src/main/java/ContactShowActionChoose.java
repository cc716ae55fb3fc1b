/** Keeps the value typed into the profile row being edited. */
final class ContactShowActionChoose implements Action {
    private MemberInfoScreen screen;

    ContactShowActionChoose(MemberInfoScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.acceptEdit();
    }
}
