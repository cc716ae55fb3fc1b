/*
 * Settings screen for vibration strength, a level stored under the "vibrate" key and kept within 0
 * to 10 by input. paint draws the level as a row of ten ticks between blinking side hints.
 * handleInput changes it by touch or keys, saves it, then calls GameCore.vibrate. One shared
 * instance is reached through getInstance, and reset drops it so the next call rebuilds it and
 * rereads the saved value.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class VibrationSettings
        extends BaseScreen {
    private static VibrationSettings instance;
    private static Image[] tickImages;
    /**
     * Read from storage when the object is built; the constructor raises a negative value to 0.
     */
    public int vibrateLevel = Utils.loadFirstByte("vibrate");

    static {
        // Loads both tick images from the main pack, then clears ResourcePack.instance.
        VibrationSettings.tickImages = new Image[2];
        ResourcePack.load("/main");
        VibrationSettings.tickImages[0] = ResourcePack.getImage("tick0");
        VibrationSettings.tickImages[1] = ResourcePack.getImage("tick1");
        ResourcePack.instance = null;
    }

    public static VibrationSettings getInstance() {
        if (instance == null) {
            instance = new VibrationSettings();
            return instance;
        }
        return instance;
    }

    public VibrationSettings() {
        super.middleCommand = new MenuItem("OK", new CloseSettingsAction(this));
        if (this.vibrateLevel < 0) {
            this.vibrateLevel = 0; // nothing saved yet
        }
    }

    @Override
    public final void paint(Graphics g) {
        GameCore.renderer.drawHeader(g, "CẤU HÌNH", "Chọn cấu hình:", "");
        int x = GameCore.centerX - 50;
        int y = GameCore.centerY - 40;
        // The hints blink: they show on 7 of every 10 frames, when frameCount % 10 is 3 to 9.
        if (GameCore.frameCount % 10 > 2) {
            BitmapFont.normalFont.drawString(g, "~", x - 15, y + 22, 0);
            BitmapFont.normalFont.drawString(g, "#", x + 103, y + 22, 0);
        }
        BitmapFont.normalFont.drawString(g, "Rung:", x, y, 0);
        y += BaseScreen.lineHeight;
        for (int i = 0; i < 10; ++i) {
            // Ticks are 10 px apart; at level 3 the first three use image 0 and the other seven
            // use image 1.
            g.drawImage(tickImages[i < this.vibrateLevel ? 0 : 1], x + i * 10, y, 0);
        }
        super.paint(g);
    }

    @Override
    public final void handleInput() {
        super.handleInput();
        int changed = 0;
        int x = GameCore.centerX - 50;
        // These coordinates match the tick row drawn by paint.
        int y = GameCore.centerY - 40 + BaseScreen.lineHeight;
        if (GameCore.pointerPressed) {
            // A 20 px square left of the bar lowers the level and one at x + 96 raises it, each
            // clamped to 0 to 10.
            if (GameCore.isPointerIn(x - 22, y, 20, 20)) {
                changed = 1;
                --this.vibrateLevel;
                if (this.vibrateLevel < 0) {
                    this.vibrateLevel = 0;
                }
            } else if (GameCore.isPointerIn(x + 96, y, 20, 20)) {
                changed = 1;
                ++this.vibrateLevel;
                if (this.vibrateLevel > 10) {
                    this.vibrateLevel = 10;
                }
            }
        }
        // Key slots 4 and 6 do the same, and each flag is cleared so one press changes the level
        // once.
        if (GameCore.keyPressed[4]) {
            changed = 1;
            GameCore.keyPressed[4] = false;
            --this.vibrateLevel;
            if (this.vibrateLevel < 0) {
                this.vibrateLevel = 0;
            }
        } else if (GameCore.keyPressed[6]) {
            changed = 1;
            GameCore.keyPressed[6] = false;
            ++this.vibrateLevel;
            if (this.vibrateLevel > 10) {
                this.vibrateLevel = 10;
            }
        }
        // Saving and vibrating happen whenever a control was pressed, even if clamping left the
        // level unchanged.
        if (changed != 0) {
            Utils.saveByte("vibrate", this.vibrateLevel);
            GameCore.vibrate();
        }
    }

    @Override
    public final void update() {
    }

    /**
     * Clears the shared instance, ignoring the argument, so the next getInstance reloads the level
     * from storage.
     */
    static void reset(VibrationSettings settings) {
        instance = null;
    }
}
