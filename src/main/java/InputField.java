/*
 * Holds an editable string capped at maxLength and filtered by inputMode, fed either key by key
 * through onKey or all at once from the phone's TextBox through submit. In modes other than 1,
 * digit keys work as multi-tap: a repeat press of the same key within 20 frames of
 * GameCore.frameCount replaces the last character with the next one in that key's KEY_CHARS group.
 * update opens the TextBox when the focused field is tapped. paint draws one line shifted left to
 * keep its end visible, or, with wrap set, only the last wrapped lines that fit.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/** A text field typed on the phone keys (multi-tap) or in the phone's own text box. */
public final class InputField {
    /**
     * Indexed by digit, and each group ends with the digit itself, so key 2 cycles a, b, c, 2 and
     * then back to a.
     */
    private static final String[] KEY_CHARS = {" 0", ".,?!-_@1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
    public int x, y, width, height;
    public boolean focused, framed, wrap;
    public int style;
    public MenuItem deleteCommand = new MenuItem("Xóa", new DeleteCharAction(this));
    private StringBuffer text = new StringBuffer();
    /**
     * 1 accepts digits only and opens a NUMERIC box; 2 is a password, drawn as stars; 3 accepts
     * only isAllowedChar; any other value accepts every character.
     */
    private int inputMode;
    private int maxLength = 100;
    /**
     * Digit of the multi-tap in progress, or -1 when the next digit press must start a new
     * character; lastKeyFrame and tapIndex record when it was pressed and the position in its
     * group.
     */
    private int lastKey = -1;
    private int lastKeyFrame;
    private int tapIndex;

    public static boolean isAllowedChar(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_';
    }

    public final String getText() {
        return this.text.toString();
    }

    public final void setText(String s) {
        // The new text is not checked against maxLength or inputMode; clearing lastKey stops the
        // next tap from overwriting its last character.
        this.text = new StringBuffer(s == null ? "" : s);
        this.lastKey = -1;
    }

    public final void setInputMode(int mode) {
        this.inputMode = mode;
    }

    public final void setMaxLength(int length) {
        this.maxLength = length;
    }

    public final void setHeight(int h) {
        this.height = h;
    }

    /** Deletes the last character (the "Xóa" command). */
    public final void deleteLastChar() {
        if (this.text.length() > 0) {
            this.text.setLength(this.text.length() - 1);
        }
        this.lastKey = -1;
    }

    private boolean accepts(char c) {
        return this.inputMode == 1 ? c >= '0' && c <= '9' : this.inputMode != 3 || isAllowedChar(c);
    }

    private void append(char c) {
        // Characters past maxLength or refused by the mode are dropped silently.
        if (this.text.length() < this.maxLength && accepts(c)) {
            this.text.append(c);
        }
    }

    public final void onKey(int keyCode) {
        // Both 8 and -8 delete the last character.
        if (keyCode == -8 || keyCode == 8) {
            deleteLastChar();
        } else if (keyCode >= '0' && keyCode <= '9') {
            int digit = keyCode - '0';
            GameCore.keyPressed[digit] = GameCore.keyHeld[digit] = false; // a digit typed is text, not a key
            if (this.inputMode == 1) {
                append((char) keyCode);
                return;
            }
            String chars = KEY_CHARS[digit];
            // Example: '2' at frame 100 appends 'a'; '2' at frame 110 turns it into 'b'; '2' at
            // frame 125 (15 frames after the last tap) gives 'c'. The window is counted from the
            // latest tap.
            if (digit == this.lastKey && GameCore.frameCount - this.lastKeyFrame < 20 && this.text.length() > 0) {
                this.tapIndex = (this.tapIndex + 1) % chars.length();
                this.text.setCharAt(this.text.length() - 1, chars.charAt(this.tapIndex));
            } else {
                this.tapIndex = 0;
                int length = this.text.length();
                append(chars.charAt(0));
                // If the first character was refused (key 1's '.' in mode 3, or the field is
                // full), no multi-tap starts and lastKey is left unchanged.
                if (this.text.length() == length) {
                    return;
                }
            }
            this.lastKey = digit;
            this.lastKeyFrame = GameCore.frameCount;
        } else if (keyCode >= 32 && keyCode != '*' && keyCode != '#') {
            append((char) keyCode);
            this.lastKey = -1;
        }
    }

    /** Opens the phone's text box; its OK hands the text back through submit. */
    public final void show() {
        TextBox box = new TextBox("", getText(), this.maxLength, this.inputMode == 1 ? TextField.NUMERIC : this.inputMode == 2 ? TextField.PASSWORD : TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.addCommand(new Command("Hủy", Command.BACK, 2));
        box.setCommandListener(new TextInputListener(this, box));
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    public final void submit(String s) {
        // s must not be null; text longer than maxLength is cut to its first maxLength characters.
        setText(s.length() > this.maxLength ? s.substring(0, this.maxLength) : s);
    }

    public final void update() {
        // Clearing pointerPressed consumes the tap so other handlers reading it later in the frame
        // don't act on it.
        if (this.focused && GameCore.pointerPressed && GameCore.isPointerIn(this.x, this.y, this.width, this.height)) {
            GameCore.pointerPressed = false;
            show();
        }
    }

    public final void paint(Graphics g) {
        // The frame is drawn 2 pixels outside the field, so the clip is widened to the whole
        // screen first.
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        if (this.framed) {
            GameCore.renderer.drawFrame(g, this.x - 2, this.y - 2, this.width + 4, this.height + 4);
        }
        String shown = getText();
        if (this.inputMode == 2) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < shown.length(); ++i) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // The caret shows during the first 5 of every 10 frames, so it blinks.
        if (this.focused && GameCore.frameCount % 10 < 5) {
            shown += "|";
        }
        if (this.wrap) {
            BitmapFont font = this.style == 2 ? BitmapFont.normalFont : BitmapFont.arialFont;
            GameCore.renderer.drawTextBox(g, this.focused, this.x, this.y, this.width, this.height, this.x + 3, this.y + 2, "");
            String[] lines = font.wrapText(shown, this.width - 8);
            int rows = (this.height - 4) / font.getLineHeight();
            for (int i = lines.length > rows ? lines.length - rows : 0, row = 0; i < lines.length; ++i, ++row) {
                font.drawString(g, lines[i], this.x + 3, this.y + 2 + row * font.getLineHeight(), 0);
            }
            return;
        }
        // Example: width 100 leaves 92 pixels; text 110 wide gives overflow 18, so drawing starts
        // at x - 15 and the end of the text and the caret stay in view.
        int overflow = BitmapFont.arialFont.stringWidth(shown) - (this.width - 8);
        GameCore.renderer.drawTextBox(g, this.focused, this.x, this.y, this.width, this.height, this.x + 3 - (overflow > 0 ? overflow : 0), this.y + (this.height - BitmapFont.arialFont.getLineHeight()) / 2, shown);
    }
}
