/*
 * A reference to an image by column (kind), index, row and type. The pixels come from ImageCache
 * on the first draw and stay in image afterwards.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Picture {
    public short index;
    public byte type = 0;
    public byte kind;
    public byte row;
    public Image image;

    public Picture() {
    }

    public Picture(int col, int row) {
        this.kind = (byte) col;
        this.row = (byte) row;
    }

    public Picture(int col, int index, int type, Image image) {
        this.kind = (byte) col;
        this.index = (short) index;
        this.type = (byte) type;
        this.image = image;
    }

    public final void draw(Graphics g, int x, int y, int anchor) {
        if (this.image == null) {
            // Runs only while no image is held. If the cache returns null, nothing is drawn and
            // the next draw asks again.
            this.image = ImageCache.getInstance()
                    .getImage(this);
        }
        if (this.image != null) {
            g.drawImage(this.image, x, y, anchor);
        }
    }
}
