/** Stops editing the profile row without keeping the typed value. */
final class ContactShowActionClose implements Action {
    private MemberInfoScreen screen;

    ContactShowActionClose(MemberInfoScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MemberInfoScreen.stopEdit(this.screen, false);
        this.screen.middleCommand = null;
        this.screen.rightCommand = MemberInfoScreen.getCloseCommand(this.screen);
        this.screen.leftCommand = this.screen.editCommand;
    }
}
