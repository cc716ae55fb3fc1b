/*
 * Handles commands from a text entry screen. The send command transmits non-empty text through
 * NetClient as a private message to player id 2, and any other command, or a completed send, returns the display to
 * the full-screen game canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

final class SendInputListener implements CommandListener {
    private final Command sendCommand;
    private final TextField input;

    SendInputListener(FriendForm form, Command sendCommand, TextField input) {
        this.sendCommand = sendCommand;
        this.input = input;
    }

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == this.sendCommand) {
            // Empty text returns early, so the entry screen stays displayed.
            if (this.input.getString().equals("")) {
                return;
            }
            NetClient.getInstance().sendPrivateMessage(2, this.input.getString());
        }

        GameCanvas.instance.setFullScreenMode(true);
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
    }
}
