/*
 * Base for screens in GameCore's overlay list. Subclasses must paint, may override the empty
 * update hook, and register appends them to the list.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Screen {
	public abstract void paint(Graphics g);

    public void update() {
    }

    public void register() {
        GameCore.overlays.addElement(this);
    }

    public static void clearScreens() {
        // Walks the list from the end so that each removal leaves unvisited indices unchanged;
        // PersistentScreen instances are kept.
        for (int i = GameCore.overlays.size() - 1; i >= 0; --i) {
            final Screen screen;
            if (!((screen = (Screen) GameCore.overlays.elementAt(i)) instanceof PersistentScreen)) {
                GameCore.overlays.removeElement(screen);
            }
        }
    }
}
