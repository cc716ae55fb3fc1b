/** Keeps the value typed into the profile row being edited. */
final class AcceptEditAction implements Action {
    private ProfileScreen screen;

    AcceptEditAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.acceptEdit();
    }
}
