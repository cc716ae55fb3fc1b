/**
 * Action that puts the login screen into registering mode, puts focus on the username row alone,
 * points focusedRow at it, and refreshes the screen.
 */
final class ShowRegisterAction implements Action
{
    private LoginScreen screen;
    
    ShowRegisterAction(final LoginScreen screen) {
        this.screen = screen;
    }
    
    @Override
	public final void execute() {
        this.screen.registering = true;
		this.screen.passwordRow.focused = false;
		this.screen.bottomRow.focused = false;
		this.screen.usernameRow.focused = true;
        this.screen.focusedRow = this.screen.usernameRow.index;
        this.screen.refresh();
    }
}
