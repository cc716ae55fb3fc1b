/**
 * Closes the open dialog and does nothing else.
 */
final class NetworkCloseAction implements Action {
	NetworkCloseAction(NetworkHandler handler) {
	}

	public final void execute() {
		GameCore.closeDialog();
	}
}
