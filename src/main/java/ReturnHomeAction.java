/**
 * Sends the player back to the main menu through GameCore when executed.
 */
final class ReturnHomeAction implements Action
{
    @Override
	public final void execute() {
        GameCore.showMainMenu();
    }
}
