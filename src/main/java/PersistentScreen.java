/*
 * Overlay showing queued text messages one at a time as a banner scrolling across the top 16
 * pixels. setText queues a message and adds the overlay to GameCore.overlays unless one is already
 * there. Each update moves the banner 2 pixels left. Once the banner has fully left the screen,
 * the message is dropped, and the overlay removes itself when the queue is empty.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PersistentScreen extends Screen {

    private Vector messages;
    private int bannerX;
    private static PersistentScreen instance;

    /**
     * Negative pixel width of the current message; once bannerX passes it, the text is fully off
     * the left edge.
     */
    private int scrollLimit;

    public static PersistentScreen getInstance() {
        if (instance == null) {
            instance = new PersistentScreen();
            return instance;
        } else {
            return instance;
        }
    }

    public final void register() {
        PersistentScreen existing = null;

        for (int i = 0; i < GameCore.overlays.size(); ++i) {
            Screen screen;
            if ((screen = (Screen) GameCore.overlays.elementAt(i)) instanceof PersistentScreen) {
                existing = (PersistentScreen) screen;
                break;
            }
        }

        if (existing == null) {
            super.register();
        }

    }

    public PersistentScreen() {
        messages = new Vector();
    }

    /**
     * Only the first message sets the limit; later ones get theirs when they reach the front.
     * Every enqueue restarts the banner from the right edge.
     */
    public final void enqueue(String text) {
        if (messages.size() == 0) {
            scrollLimit = -BitmapFont.normalFont.stringWidth(text);
        }

        messages.addElement(text);
        bannerX = GameCore.screenWidth;
    }

    public final void setText(String text) {
        enqueue(text);
        register();
    }

    public final void update() {
        bannerX -= 2;
        // On a 240-pixel-wide screen, a 100-pixel message needs 171 updates, since 240 - 2n must
        // fall below -100.
        if (bannerX < scrollLimit) {
            bannerX = GameCore.screenWidth;
            messages.removeElementAt(0);
            if (messages.size() <= 0) {
                GameCore.overlays.removeElement(this);
                return;
            }

            scrollLimit = -BitmapFont.normalFont.stringWidth((String) messages.elementAt(0));
        }

    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        // The second clip narrows drawing to the top 16 rows.
        g.setClip(0, 0, GameCore.screenWidth, 16);
        g.translate(bannerX, 0);
        // Assumes at least one queued message; update removes the overlay before the queue can be
        // read empty.
        String text = (String) messages.elementAt(0);
        BitmapFont.normalFont.drawString(g, text, 10, 2, 0);
    }

}
