/*
 * Closes the dialog, then asks the platform to open the stored URL while the MIDlet keeps running;
 * a failed request is only printed.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlCancelAction implements Action {
	private final String url;

	OpenUrlCancelAction(ExitPromptAction parent, String url) {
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
