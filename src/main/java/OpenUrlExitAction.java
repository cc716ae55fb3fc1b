/*
 * Closes the dialog, requests the stored URL, then ends the MIDlet; if the request throws,
 * notifyDestroyed is skipped and the app keeps running.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlExitAction implements Action {
	private final String url;

	OpenUrlExitAction(ExitPromptAction parent, String url) {
		this.url = url;
	}

	public final void execute() {
		try {
			GameCore.closeDialog();
			GameMidlet.instance.platformRequest(url);
			GameMidlet.instance.notifyDestroyed();
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
}
