/**
 * Action that takes the login screen out of registering mode, puts focus on the username row
 * alone, points focusedRow at it, and refreshes the screen.
 */
final class ShowLoginAction implements Action
{
    private LoginScreen screen;
    
    ShowLoginAction(final LoginScreen screen) {
        this.screen = screen;
    }
    
    @Override
	public final void execute() {
        this.screen.registering = false;
        this.screen.passwordRow.focused = false;
		this.screen.bottomRow.focused = false;
		this.screen.usernameRow.focused = true;
        this.screen.focusedRow = this.screen.usernameRow.index;
        this.screen.refresh();
    }
}
