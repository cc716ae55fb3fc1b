/**
 * Runs the ranking screen's current selection, then closes the open dialog.
 */
final class RankingSelectAction implements Action {
	private RankingScreen2 screen;

	RankingSelectAction(RankingScreen2 screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.executeSelection();
		GameCore.closeDialog();
	}
}
