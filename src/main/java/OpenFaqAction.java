final class OpenFaqAction implements Action
{
    private LoginScreen game;
    
    OpenFaqAction(final LoginScreen game) {
        this.game = game;
    }
    
    @Override
	public final void execute() {
        this.game.openFaq();
    }
}
