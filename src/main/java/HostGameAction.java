final class HostGameAction implements Action
{
    private Game game;
    
    HostGameAction(final Game game) {
        this.game = game;
    }
    
    @Override
	public final void execute() {
        this.game.hosting = true;
		this.game.joinItem.enabled = false;
		this.game.lobbyItem.enabled = false;
		this.game.hostItem.enabled = true;
        this.game.selectedGame = this.game.hostItem.gameId;
        this.game.refresh();
    }
}
