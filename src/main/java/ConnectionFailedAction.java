/**
 * Shows a connection-failure alert, leaves any current room and closes the session, then shows the
 * login screen and closes the dialog.
 */
final class ConnectionFailedAction implements Action {
	ConnectionFailedAction(NetworkHandler handler) {
	}

	public final void execute() {
		GameCore.closeDialog();
		GameCore.showMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
		if (NetworkHandler.room != null)
			NetworkHandler.room.resetRound();
		ConnectionManager.getInstance().close();
		GameCore.loginScreen.onShow();
	}
}
