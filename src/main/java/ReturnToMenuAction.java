/**
 * Executing this action shows GameCore's main menu.
 */
final class ReturnToMenuAction implements Action
{
    @Override
	public final void execute() {
        GameCore.showMainMenu();
    }
}
