final class JoinGameAction implements Action
{
    private Game game;
    
    JoinGameAction(final Game game) {
        this.game = game;
    }
    
    @Override
	public final void execute() {
        this.game.hosting = false;
        this.game.joinItem.enabled = false;
		this.game.lobbyItem.enabled = false;
		this.game.hostItem.enabled = true;
        this.game.selectedGame = this.game.hostItem.gameId;
        this.game.refresh();
    }
}
