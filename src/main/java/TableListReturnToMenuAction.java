/**
 * Closes the dialog, then opens the grid menu screen.
 */
final class TableListReturnToMenuAction implements Action {
	TableListReturnToMenuAction(TableListScreen owner) {
	}

	public final void execute() {
		GameCore.closeDialog();
		GameCore.showMainMenu();
	}
}
