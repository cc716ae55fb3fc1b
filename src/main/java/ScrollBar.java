/*
 * Shared scroll bar. setup records the view and content heights and clamps the offset. paint draws
 * a track as tall as the view and a thumb whose size and position come from those three values. It
 * draws only while the static visible flag is set and the content is taller than the view.
 */
import javax.microedition.lcdui.Graphics;

/** The one scroll bar of the list screens: a track as tall as the view and a thumb for the shown part. */
public final class ScrollBar {
    private static ScrollBar instance;
    public static boolean visible;
    private int viewHeight;
    private int contentHeight;
    private int offset;

    public static ScrollBar getInstance() {
        if (instance == null) {
            instance = new ScrollBar();
        }
        return instance;
    }

    public final void setup(int viewHeight, int contentHeight, int offset) {
        this.viewHeight = viewHeight;
        this.contentHeight = contentHeight;
        setOffset(offset);
    }

    public final void setOffset(int offset) {
        int max = this.contentHeight - this.viewHeight;
        // Keeps the offset between 0 and content minus view; with view 100 and content 300, an
        // offset of 250 becomes 200 and -5 becomes 0.
        this.offset = offset < 0 ? 0 : offset > max ? max : offset;
    }

    public final void paint(Graphics g, int x, int y) {
        if (!visible || this.contentHeight <= this.viewHeight) {
            return;
        }
        // Thumb height is view squared over content: a view of 100 over content of 400 gives a
        // thumb of 25.
        int thumb = this.viewHeight * this.viewHeight / this.contentHeight;
        // Resets the clip to the whole screen so the bar is not cut off by a clip the caller left
        // set.
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        GameCore.renderer.drawVerticalBar(g, x, y, this.viewHeight);
        // The thumb travels over view minus thumb as the offset goes from 0 to content minus view;
        // with view 100, content 400 and thumb 25, offset 150 puts it 150*75/300 = 37 pixels down.
        GameCore.renderer.drawVerticalBarSmall(g, x, y + this.offset * (this.viewHeight - thumb) / (this.contentHeight - this.viewHeight), thumb);
    }
}
