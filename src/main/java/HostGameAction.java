final class HostGameAction implements Action
{
    private Game game;
    
    HostGameAction(final Game game) {
        this.game = game;
    }
    
    @Override
	public final void execute() {
        this.game.hosting = true;
		this.game.passwordRow.focused = false;
		this.game.bottomRow.focused = false;
		this.game.usernameRow.focused = true;
        this.game.focusedRow = this.game.usernameRow.index;
        this.game.refresh();
    }
}
