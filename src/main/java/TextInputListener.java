/*
 * Handles commands from the native TextBox used to edit an InputField. OK passes the typed text to
 * the field's submit method. Any command then returns the display to the game canvas in
 * full-screen mode.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextInputListener implements CommandListener {
    private InputField owner;
    private final TextBox textBox;

    TextInputListener(InputField inputField, TextBox textBox) {
        this.owner = inputField;
        this.textBox = textBox;
    }

    public final void commandAction(Command cmd, Displayable screen) {
        // Commands are told apart by label, so only a command labelled exactly "OK" submits the
        // text.
        if (cmd.getLabel().equals("OK")) {
            this.owner.submit(this.textBox.getString());
        }

        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
    }
}
