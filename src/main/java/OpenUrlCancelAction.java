/*
 * Works like OpenUrlNoExitAction: it closes the dialog and requests the stored URL, leaving the MIDlet
 * running; a failed request is only printed.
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
