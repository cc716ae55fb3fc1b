import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The table layer under a game scene: an off-screen image drawn into once and painted every frame. */
public final class Overlay {
    public Image image = Image.createImage(GameCore.screenWidth, GameCore.screenHeight);

    public final void clear() {
        GameCore.renderer.drawBackground(this.image.getGraphics());
    }

    public final void paint(Graphics g) {
        g.drawImage(this.image, 0, 0, 0);
    }
}
