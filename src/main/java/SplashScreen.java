/*
 * Splash screen that paints a white background with the renderer's splash image. On the update
 * where tickCount is 60, it starts GameCore.loader and shows the login screen.
 */
import javax.microedition.lcdui.Graphics;

public final class SplashScreen
        extends BaseScreen {
    private int tickCount;
    public static SplashScreen instance;

    public SplashScreen() {
        instance = this;
    }

    public final void update() {
        // The equality test fires only once, since tickCount keeps rising past 60.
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
