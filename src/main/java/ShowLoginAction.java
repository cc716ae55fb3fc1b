final class ShowLoginAction implements Action
{
    private LoginScreen game;
    
    ShowLoginAction(final LoginScreen game) {
        this.game = game;
    }
    
    @Override
	public final void execute() {
        this.game.registering = false;
        this.game.passwordRow.focused = false;
		this.game.bottomRow.focused = false;
		this.game.usernameRow.focused = true;
        this.game.focusedRow = this.game.usernameRow.index;
        this.game.refresh();
    }
}
