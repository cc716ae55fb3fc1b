/** Stops editing the profile row without keeping the typed value. */
final class StopEditAction implements Action {
    private ProfileScreen screen;

    StopEditAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        ProfileScreen.stopEdit(this.screen, false);
        this.screen.middleCommand = null;
        this.screen.rightCommand = ProfileScreen.getCloseCommand(this.screen);
        this.screen.leftCommand = this.screen.editCommand;
    }
}
