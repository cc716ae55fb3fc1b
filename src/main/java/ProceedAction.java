/**
 * Closes the dialog, then enters the table set by BaseScene's room level and index.
 */
final class ProceedAction implements Action {
	ProceedAction(ContextScreen screen) {
	}

	public final void execute() {
		GameCanvas.closeDialog();
		TableService.instance.enterTable(BaseScene.roomLevel, BaseScene.roomIndex,
				true);
	}
}
