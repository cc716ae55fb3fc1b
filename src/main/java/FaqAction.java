/*
 * Reloads the saved account. When the account is empty, it opens the FAQ page for
 * GameMidlet.providerId in the platform browser and ends the MIDlet; otherwise it logs in. The
 * dialog is closed in every case.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class FaqAction implements Action {
	FaqAction(NetworkHandler handler) {
	}

	public final void execute() {
		GameCore.closeDialog();
		GameCore.loginScreen.loadAccount();
		if (GameCore.loginScreen.account.equals("")) {
			try {
				((MIDlet) GameMidlet.instance).platformRequest("http://wap.game.example/faqs.php?provider="
						+ GameMidlet.providerId);
				((MIDlet) GameMidlet.instance).notifyDestroyed();
			} catch (ConnectionNotFoundException ec) {
				ec.printStackTrace();
			}
		} else {
			GameCore.loginScreen.onShow();
			GameCore.loginScreen.login();
		}
	}
}
