/**
 * Closes the dialog, then opens the grid menu screen.
 */
final class ReturnToMenuAction2 implements Action {
	ReturnToMenuAction2(RoomService owner) {
	}

	public final void execute() {
		GameCore.closeDialog();
		GameCore.showMainMenu();
	}
}
