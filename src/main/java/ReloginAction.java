/*
 * Reloads the saved account. When the account is empty, it opens the FAQ page for
 * GameMidlet.providerId in the platform browser and ends the MIDlet; otherwise it logs in. The
 * dialog is closed in every case.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class ReloginAction implements Action {
	ReloginAction(NetworkHandler handler) {
	}

	public final void execute() {
		GameCore.closeDialog();
		GameCore.loginScreen.loadAccount();
		if (GameCore.loginScreen.account.equals("")) {
			try {
				GameMidlet.instance.platformRequest("http://wap.game.example/faqs.php?provider="
						+ GameMidlet.providerId);
				GameMidlet.instance.notifyDestroyed();
			} catch (ConnectionNotFoundException ec) {
				ec.printStackTrace();
			}
		} else {
			GameCore.loginScreen.onShow();
			GameCore.loginScreen.login();
		}
	}
}
