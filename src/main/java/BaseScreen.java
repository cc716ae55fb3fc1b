/*
 * Base for the game's full-screen screens. Each screen holds three soft-key commands, draws them
 * in the bottom strip and maps touches and keys to their actions. While the shared chat menu is
 * visible, its close, chat and delete commands take over all three slots. Static fields hold state
 * shared by all screens: camera scroll, slide-in offsets, the three touch regions and the soft-key
 * bar height. layoutTouchRegions must run before handleInput sees a touch, because touchRegions
 * entries start out null. updateScroll eases the slide and camera values once per call.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen {
    /**
     * Computed once when the class loads, so BitmapFont.normalFont must already be set by then.
     */
    public static final int lineHeight = BitmapFont.normalFont.getLineHeight() + 6;
    public static int softKeyBarHeight;
    public MenuItem leftCommand;
    public MenuItem middleCommand;
    public static Image background;
    protected MenuItem rightCommand;
    public boolean paused = false;
    /**
     * cameraX is the scroll target and cameraY the current position; updateScroll moves cameraY
     * toward cameraX.
     */
    public static int cameraX;
    public static int cameraY;
    /**
     * Holds the sub-pixel remainder (the low 4 bits) between updateScroll calls, so slow
     * approaches still move.
     */
    private static int scrollVelocity;
    private static int scrollDelta;
    public static int maxScroll;
    public static int slideInX;
    public static int slideInY;
    /**
     * Left, middle and right soft-key hit boxes, each 40x22 pixels as tested in handleInput.
     */
    public static Slot[] touchRegions = new Slot[3];

    /**
     * Splits seconds into days, hours, minutes and seconds; for example 90061 gives "1n 01:01:01"
     * with showClock and "1 ngày 1 giờ." without it. Hours are zero-padded only when days are
     * shown, so 3661 gives "1:01:01".
     */
    public static String formatTime(int seconds, boolean showClock) {
        int days = seconds / 86400;
        seconds %= 86400;
        int hours = seconds / 3600;
        seconds %= 3600;
        int minutes = seconds / 60;
        // Java's % keeps the sign of negative input, so negative parts are clamped; -5 therefore
        // prints as 0:00:00.
        if ((seconds %= 60) < 0) {
            seconds = 0;
        }

        if (minutes < 0) {
            minutes = 0;
        }

        if (hours < 0) {
            hours = 0;
        }

        return showClock ? (new StringBuffer()).append(days > 0 ? (new StringBuffer())
                        .append(days).append("n ").append(hours < 10 ? "0" : "")
                        .toString() : "").append(hours).append(":")
                        .append(minutes < 10 ? "0" : "").append(minutes).append(":")
                        .append(seconds < 10 ? "0" : "").append(seconds).toString() :
                (new StringBuffer()).append(days > 0 ? (new StringBuffer())
                        .append(days).append(" ngày ").toString() : "")
                        .append(hours).append(" giờ.").toString();
    }

    /**
     * All three regions sit 24 pixels above the bottom edge: at x 0, 20 pixels left of centre, and
     * 40 pixels from the right edge.
     */
    public static void layoutTouchRegions() {
        touchRegions[0] = new Slot(0, GameCore.screenHeight - 24);
        touchRegions[1] =
                new Slot(GameCore.centerX - 20, GameCore.screenHeight - 24);
        touchRegions[2] =
                new Slot(GameCore.screenWidth - 40, GameCore.screenHeight - 24);
        if (GameCore.screenWidth > 200) {
            softKeyBarHeight = 25;
        } else {
            softKeyBarHeight = 15;
        }

    }

    /**
     * Clears stale input before this screen becomes current, so a key still held from the last
     * screen does not fire here.
     */
    public void onShow() {
        GameCore.resetInput();
        GameCore.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    public void paint(Graphics g) {
        // Undoes any translation and clip left by earlier drawing, so the bottom strip is drawn in
        // screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        GameCore.renderer.drawBottomStrip(g);
        if (ChatMenu.getInstance().visible) {
            GameCore.renderer.drawBottomButtons(g, ChatMenu.getInstance().closeCommand,
                    ChatMenu.getInstance().chatCommand, ChatMenu.getInstance().deleteCommand);
            ChatMenu.getInstance().chatLine.paint(g); // the chat line being typed
        } else {
            GameCore.renderer.drawBottomButtons(g, this.leftCommand, this.middleCommand,
                    this.rightCommand);
        }

    }

    public abstract void update();

    /**
     * Touches are matched against touchRegions; key 5 acts as the middle key, key 12 as the left
     * key and key 13 as the right key. Each key flag is cleared before its action runs, so one
     * press fires once.
     */
    public void handleInput() {
        int i;
        if (GameCore.pointerPressed) {
            for (i = 0; i < 3; ++i) {
                if (GameCore.isPointerIn(touchRegions[i].x, touchRegions[i].y, 40, 22)) {
                    switch (i) {
                        case 0:
                            if (ChatMenu.getInstance().visible) {
                                ChatMenu.getInstance().closeCommand.action.execute();
                            } else if (this.leftCommand != null && this.leftCommand.action != null) {
                                this.leftCommand.action.execute();
                            }
                            break;
                        case 1:
                            if (ChatMenu.getInstance().visible) {
                                ChatMenu.getInstance().chatCommand.action.execute();
                            } else if (this.middleCommand != null && this.middleCommand.action != null) {
                                this.middleCommand.action.execute();
                            } else if (this.leftCommand != null && this.leftCommand.action != null
                                    && !(GameCore.currentScreen instanceof BaseScene)) {
                                this.leftCommand.action.execute();
                            }
                            break;
                        case 2:
                            if (ChatMenu.getInstance().visible) {
                                ChatMenu.getInstance().deleteCommand.action.execute();
                            } else if (this.rightCommand != null && this.rightCommand.action != null) {
                                this.rightCommand.action.execute();
                            }
                    }
                }
            }
        }

        if (GameCore.keyHeld[5]) {
            GameCore.keyHeld[5] = false;

            if (ChatMenu.getInstance().visible) {
                ChatMenu.getInstance().chatCommand.action.execute();
            } else if (this.middleCommand != null &&
                    this.middleCommand.action != null) {
                this.middleCommand.action.execute();
            } else if (this.leftCommand != null &&
                    this.leftCommand.action != null &&
                    !(GameCore.currentScreen instanceof BaseScene)) {
                this.leftCommand.action.execute();
            }
        }

        if (GameCore.keyHeld[12]) {
            GameCore.keyHeld[12] = false;
            if (ChatMenu.getInstance().visible) {
                ChatMenu.getInstance().closeCommand.action.execute();
            } else if (this.leftCommand != null &&
                    this.leftCommand.action != null) {
                this.leftCommand.action.execute();
            }
        }

        // The right key is read from keyPressed or keyHeld, depending on usePressedKeys; if it is
        // not down, the method returns here.
        if (GameCore.usePressedKeys) {
            if ((GameCore.keyPressed[13])) {
                GameCore.keyPressed[13] = false;
            } else {
                return;
            }
        } else if ((GameCore.keyHeld[13])) {
            GameCore.keyHeld[13] = false;
        } else {
            return;
        }
        if (ChatMenu.getInstance().visible) {
            ChatMenu.getInstance().deleteCommand.action.execute();
        } else if (this.rightCommand != null && this.rightCommand.action != null) {
            this.rightCommand.action.execute();
        }

    }

    /**
     * Hook for subclasses; the base version ignores keys.
     */
    public void onKey(int keyCode) {
    }

    /**
     * Each slide offset halves toward zero per call, so 240 becomes 120, then 60 and so on. A
     * negative offset stops at -1, because -(-1) >> 1 is 0, so -1 is set to 0 by hand.
     */
    public static void updateScroll() {
        if (slideInX != 0) {
            slideInX += -slideInX >> 1;
        }

        if (slideInX == -1) {
            slideInX = 0;
        }

        if (slideInY != 0) {
            slideInY += -slideInY >> 1;
        }

        if (slideInY == -1) {
            slideInY = 0;
        }

        // The gap times 4 is added to the velocity, and cameraY moves by velocity / 16, about a
        // quarter of the gap. With cameraX 100 and cameraY 0, cameraY moves to 25 and the
        // remainder is 0. On the next call the gap of 75 gives 300, so cameraY moves to 43 and 12
        // is carried over.
        if (cameraY != cameraX) {
            scrollDelta = cameraX - cameraY << 2;
            scrollVelocity += scrollDelta;
            cameraY += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }

    }

    /**
     * The offset starts at minus the screen width; updateScroll then shrinks it toward zero.
     */
    public void startSlideLeft() {
        slideInX = -GameCore.screenWidth;
    }

    public void startSlideRight() {
        slideInX = GameCore.screenWidth << 1;
    }
}
