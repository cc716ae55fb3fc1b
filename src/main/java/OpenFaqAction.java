/**
 * Calls openFaq on the LoginScreen it was built with, and does nothing else.
 */
final class OpenFaqAction implements Action
{
    private LoginScreen screen;
    
    OpenFaqAction(final LoginScreen screen) {
        this.screen = screen;
    }
    
    @Override
	public final void execute() {
        this.screen.openFaq();
    }
}
