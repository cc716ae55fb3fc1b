/**
 * Closes the dialog, then accepts the draw offered at the table of BaseScene's room level and index.
 */
final class ProceedAction implements Action {
	ProceedAction(RoomUpdater updater) {
	}

	public final void execute() {
		GameCore.closeDialog();
		PacketSender.instance.sendByteAndFlag(BaseScene.roomLevel, BaseScene.roomIndex,
				true);
	}
}
