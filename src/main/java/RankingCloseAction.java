/**
 * Shows the menu screen again and closes the open dialog.
 */
final class RankingCloseAction implements Action {
	RankingCloseAction(RankingScreen screen) {
	}

	public final void execute() {
		GameCore.mainScreen.onShow();
		GameCore.closeDialog();
	}
}
