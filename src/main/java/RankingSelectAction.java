/**
 * Runs the ranking screen's current selection, then closes the open dialog.
 */
final class RankingSelectAction implements Action {
	private RankingScreen screen;

	RankingSelectAction(RankingScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.executeSelection();
		GameCore.closeDialog();
	}
}
