/**
 * Closes the open dialog; the RoomService argument is not kept.
 */
final class DismissAction2 implements Action {
	DismissAction2(RoomService owner) {
	}

	public final void execute() {
		GameCore.closeDialog();
	}
}
