import javax.microedition.lcdui.Graphics;

public final class SoundManager
        extends BaseScreen {
    private int tickCount;
    public static SoundManager instance;

    public SoundManager() {
        instance = this;
    }

    public final void update() {
        if (this.tickCount == 60) {
            GameCore.loader.start();
            GameCore.loginScreen.onShow();
        }
        this.tickCount++;
    }

    public final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        GameCore.renderer.drawSplash(g);
    }
}
