import javax.microedition.lcdui.Graphics;

public abstract class Screen {
	public abstract void paint(Graphics g);

    public void update() {
    }

    public void register() {
        GameCore.screens.addElement(this);
    }

    public static void clearScreens() {
        for (int i = GameCore.screens.size() - 1; i >= 0; --i) {
            final Screen screen;
            if (!((screen = (Screen) GameCore.screens.elementAt(i)) instanceof PersistentScreen)) {
                GameCore.screens.removeElement(screen);
            }
        }
    }
}
