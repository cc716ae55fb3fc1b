final class RefreshAction3 implements Action
{
    private Game game;
    
    RefreshAction3(final Game game) {
        this.game = game;
    }
    
    @Override
	public final void execute() {
        this.game.openFaq();
    }
}
