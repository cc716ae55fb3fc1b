/*
 * One instance is kept and reused, and every getInstance call empties its text. The field is
 * placed and sized once, across the screen width above the soft-key bar. Painting draws the
 * current table scene first so the line overlays it.
 */
import javax.microedition.lcdui.Graphics;

/** The chat line a table scene opens: keys go to an InputField, OK hands the text to the scene. */
final class ChatInput extends CommandBar implements Action {
    private static ChatInput instance;
    private final InputField field = new InputField();

    static ChatInput getInstance() {
        if (instance == null) {
            instance = new ChatInput();
        }
        instance.field.setText("");
        return instance;
    }

    private ChatInput() {
        this.field.x = 2;
        this.field.y = GameCore.screenHeight - BaseScreen.lineHeight - 30;
        this.field.width = GameCore.screenWidth - 4;
        this.field.setHeight(20);
        this.leftCommand = new MenuItem("OK", this);
        // Bound to BaseScene.instance as it was when the single instance was built.
        this.rightCommand = new MenuItem("Đóng", new TableCloseAction(BaseScene.instance));
    }

    public final void execute() {
        GameCore.closeDialog();
        BaseScene.instance.onString(this.field.getText());
    }

    public final void onKey(int key) {
        this.field.onKey(key);
    }

    public final void paint(Graphics g) {
        BaseScene.instance.paint(g);
        this.field.paint(g);
        super.paint(g);
    }
}
