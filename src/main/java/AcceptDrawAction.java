/**
 * Closes the dialog, then accepts the draw offered at the table of BaseScene's room level and index.
 */
final class AcceptDrawAction implements Action {
	AcceptDrawAction(CaroUpdater updater) {
	}

	public final void execute() {
		GameCore.closeDialog();
		PacketSender.instance.sendDrawAnswer(BaseScene.roomLevel, BaseScene.roomIndex,
				true);
	}
}
