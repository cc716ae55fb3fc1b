final class ShowRegisterAction implements Action
{
    private LoginScreen game;
    
    ShowRegisterAction(final LoginScreen game) {
        this.game = game;
    }
    
    @Override
	public final void execute() {
        this.game.registering = true;
		this.game.passwordRow.focused = false;
		this.game.bottomRow.focused = false;
		this.game.usernameRow.focused = true;
        this.game.focusedRow = this.game.usernameRow.index;
        this.game.refresh();
    }
}
