/**
 * Closes the open dialog and does nothing else.
 */
final class CloseAction3 implements Action {
	CloseAction3(NetworkHandler handler) {
	}

	public final void execute() {
		GameCore.closeDialog();
	}
}
