/*
 * Opens the stored URL in the way actionType selects. 0 first asks whether to quit, 1 opens the
 * URL and ends the MIDlet, and 2 opens it and closes the dialog while the game keeps running.
 * Other values do nothing.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class ExitPromptAction implements Action {

	private final byte actionType;
	private final String url;

	ExitPromptAction(NetworkHandler parent, byte actionType, String url) {
		this.actionType = actionType;
		this.url = url;
	}

	public final void execute() {
		OpenUrlExitAction exitAction = new OpenUrlExitAction(this, url);
		if (actionType == 0) {
			String promptMessage = "Một số máy cần thoát game để thực hiện thao tác này. bạn muốn thoát không?";
			// Touch mode offers two choices, and key mode offers three, adding an empty-labelled
			// item that also exits; in both, the decline choice still opens the URL, only without
			// quitting.
			if (GameCore.touchMode) {
				GameCore.confirmDialog.show(promptMessage,
						null, new MenuItem("Thoát", exitAction), new MenuItem(
								"Không", new OpenUrlCancelAction(this, url)));
			} else {
				GameCore.confirmDialog.show(
						promptMessage,
						new MenuItem("Thoát", exitAction),
						new MenuItem("", exitAction),
						new MenuItem("Không", new OpenUrlCancelAction(this, url)));
			}
		} else if (actionType == 1) {
			try {
				GameMidlet.instance.platformRequest(url);
				GameMidlet.instance.notifyDestroyed();
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		} else if (actionType == 2) {
			try {
				GameMidlet.instance.platformRequest(url);
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
			GameCore.closeDialog();
		}
	}
}
