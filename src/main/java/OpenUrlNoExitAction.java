/*
 * Closes the dialog, then asks the platform to open the stored URL while the MIDlet keeps running;
 * any failure is only printed.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlNoExitAction implements Action {
	private final String url;

	OpenUrlNoExitAction(ExitPromptAction parent, String url) {
		this.url = url;
	}

	public final void execute() {
		GameCore.closeDialog();
		try {
			GameMidlet.instance.platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
}
