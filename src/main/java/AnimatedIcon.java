import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A strip of equal frames stacked top to bottom; frame i sits at (0, i * frameH). */
public final class AnimatedIcon {
    public Image image;
    public int frameW;
    public int frameH;

    public AnimatedIcon(Image image, int frameW, int frameH) {
        this.image = image;
        this.frameW = frameW;
        this.frameH = frameH;
    }

    public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        g.drawRegion(this.image, 0, frame * this.frameH, this.frameW, this.frameH, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public final void drawFrame(int frame, int x, int y, int transform, Graphics g) {
        draw(frame, x, y, transform, 0, g);
    }
}
