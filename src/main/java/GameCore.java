/*
 * Holds the engine's shared static state (screen size, per-key and pointer input, the current
 * screen, the one active dialog and the overlay lists) and drives it frame by frame. Canvas events
 * arrive through the synchronized key and pointer handlers, which record input in flag arrays and
 * pass key codes to the active dialog or, if there is none, to the current screen. tick is
 * synchronized on the same instance, so input never changes mid-frame. It updates the dialog or
 * else the screen, then overlays and floating texts, then ages key state and requests a repaint.
 * init must run first: it sizes the screen, builds the dialogs and login screen, and creates,
 * without starting, the loader thread.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/** The engine: screen, input state, dialogs and the tick; GameCanvas forwards its events here. */
public final class GameCore extends Scene implements Runnable {
    /**
     * Set by init; the centre values are half the view size, rounded down.
     */
    public static int screenWidth, screenHeight, centerX, centerY;
    /**
     * Indexed by keyIndex: digits 0 to 9 by value, the directions and fire sharing 2, 4, 6, 8 and
     * 5 with those digits, and two soft keys at 12 and 13.
     */
    public static boolean[] keyPressed = new boolean[14];
    public static boolean[] keyHeld = new boolean[14];
    public static boolean[] keyLongPressed = new boolean[14];
    private static boolean[] keyReleased = new boolean[14];
    /**
     * Counts ticks a key stays held; keyLongPressed is set on exactly the tenth tick because the
     * test is equality.
     */
    private static int[] holdFrames = new int[14];
    public static boolean usePressedKeys, touchMode, useWifi;
    public static boolean connectionStatusEnabled = true;
    public static int pointerX, pointerY, pointerStartX, pointerStartY;
    public static boolean pointerPressed, pointerReleased, pointerDragged;
    /**
     * chatCooldown drops by one each tick until it reaches 0.
     */
    public static int frameCount, chatCooldown;
    public static UiRenderer renderer;
    public static BaseScreen currentScreen;
    public static LoginScreen loginScreen;
    public static GridMenuScreen mainScreen;
    public static SplashScreen splashScreen;
    public static Thread loader;
    /**
     * While non-null, this dialog gets every key and is updated in place of the current screen.
     */
    public static CommandBar activeDialog;
    public static MessageDialog inputDialog, confirmDialog;
    public static PopupMenu popupMenu;
    public static Overlay overlay;
    public static Vector overlays = new Vector();
    public static Vector floatingTexts = new Vector();

    public final void init() {
        screenWidth = GameCanvas.instance.getViewWidth();
        screenHeight = GameCanvas.instance.getViewHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        touchMode = GameCanvas.instance.hasPointerEvents();
        renderer = new UiRenderer();
        GameCanvas.instance.setScene(this);
        Utils.init();
        BaseScreen.layoutTouchRegions();
        inputDialog = new MessageDialog();
        confirmDialog = new MessageDialog();
        popupMenu = new PopupMenu();
        overlay = new Overlay();
        loginScreen = new LoginScreen();
        loader = new Thread(this);
        if (GameMidlet.serverHost.equals("")) {
            renderer.configureServer();
        }
    }

    /** The loader: builds what the main menu and the games need while the login screen shows. */
    public final synchronized void run() {
        DominoListener.init();
        ChessListener.init();
        CaroListener.init();
        mainScreen = new GridMenuScreen();
    }

    public final synchronized void tick() {
        // Kept so that a dialog opened or closed during this update can be detected below.
        CommandBar dialog = activeDialog;
        if (activeDialog != null) {
            activeDialog.update();
        } else if (currentScreen != null) {
            currentScreen.handleInput();
            currentScreen.update();
        }
        if (activeDialog != dialog) {
            resetInput(); // a key that opened or closed a dialog is not read again by what now takes input
        }
        // Iterating backwards lets an element remove itself during update without the next one
        // being skipped.
        for (int i = overlays.size() - 1; i >= 0; --i) {
            ((Screen) overlays.elementAt(i)).update();
        }
        for (int i = floatingTexts.size() - 1; i >= 0; --i) {
            ((FloatingText) floatingTexts.elementAt(i)).update();
        }
        if (chatCooldown > 0) {
            --chatCooldown;
        }
        // A release is applied a tick late, so a key pressed and released within one frame still
        // reads as held for one tick.
        for (int i = 0; i < 14; ++i) {
            if (keyReleased[i]) {
                keyReleased[i] = keyHeld[i] = false;
                holdFrames[i] = 0;
            } else if (keyHeld[i] && ++holdFrames[i] == 10) {
                keyLongPressed[i] = true;
            }
        }
        // Press and release flags last one tick; pointerDragged stays set until the next press,
        // release or reset.
        pointerPressed = pointerReleased = false;
        GameCanvas.instance.repaint();
        ++frameCount;
    }

    protected final void render(Graphics g) {
        if (currentScreen != null) {
            currentScreen.paint(g);
        }
        // Resets to absolute coordinates and the full clip, because the screen's paint may leave
        // its own translation and clip.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        for (int i = 0; i < overlays.size(); ++i) {
            ((Screen) overlays.elementAt(i)).paint(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        for (int i = 0; i < floatingTexts.size(); ++i) {
            ((FloatingText) floatingTexts.elementAt(i)).render(g);
        }
        if (activeDialog != null) {
            activeDialog.paint(g);
        }
    }

    private static int keyIndex(int keyCode) {
        // Digits are checked before game actions, so a digit key that the device also maps to a
        // direction keeps its digit index.
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return keyCode - Canvas.KEY_NUM0;
        }
        if (keyCode == -6 || keyCode == -21) {
            return 12;
        }
        if (keyCode == -7 || keyCode == -22) {
            return 13;
        }
        int action = 0;
        try {
            // Codes the device cannot map may throw; the action then stays 0 and the method
            // returns -1.
            action = GameCanvas.instance.getGameAction(keyCode);
        } catch (Exception e) {
        }
        switch (action) {
        case Canvas.UP:
            return 2;
        case Canvas.DOWN:
            return 8;
        case Canvas.LEFT:
            return 4;
        case Canvas.RIGHT:
            return 6;
        case Canvas.FIRE:
            return 5;
        }
        return -1;
    }

    protected final synchronized void onKeyPressed(int keyCode) {
        int i = keyIndex(keyCode);
        // Unmapped keys set no flags but are still forwarded below.
        if (i >= 0) {
            keyPressed[i] = keyHeld[i] = true;
            // Clears a release that tick has not applied yet, so a quick re-press is not dropped.
            keyReleased[i] = false;
        }
        if (activeDialog != null) {
            activeDialog.onKey(keyCode);
        } else if (currentScreen != null) {
            currentScreen.onKey(keyCode);
        }
    }

    protected final synchronized void onKeyReleased(int keyCode) {
        int i = keyIndex(keyCode);
        if (i >= 0) {
            keyReleased[i] = true;
        }
    }

    protected final synchronized void onPointerPressed(int x, int y) {
        pointerX = pointerStartX = x;
        pointerY = pointerStartY = y;
        pointerPressed = true;
        pointerDragged = false;
    }

    protected final synchronized void onPointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerReleased = true;
        pointerDragged = false;
    }

    protected final synchronized void onPointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        // A drag also keeps pointerPressed true for this tick.
        pointerPressed = pointerDragged = true;
    }

    /**
     * holdFrames and keyReleased are left as they are; tick settles them on a later frame.
     */
    public static void resetInput() {
        for (int i = 0; i < 14; ++i) {
            keyPressed[i] = keyHeld[i] = keyLongPressed[i] = false;
        }
        pointerPressed = pointerReleased = pointerDragged = false;
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // The right and bottom edges are excluded: x 10 and w 20 accept pointerX 10 through 29.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static int pointerRow(int top, int rowHeight) {
        // Integer division truncates toward zero, so a pointer up to one row above top also gives
        // row 0 (-5 / 32 = 0).
        return (pointerY - top) / rowHeight;
    }

    public static int pointerColumn(int left, int columnWidth) {
        return (pointerX - left) / columnWidth;
    }

    /** The rows of a list scrolled by offset that fall in a view: x = first row, y = end row. */
    public static Slot visibleRows(int offset, int rowHeight, int count, int viewHeight) {
        // Offset 40, rows of 32, 10 rows, view 100: first 40/32 = 1 and end 140/32 + 1 = 5,
        // clamped to 0 and count.
        int first = offset / rowHeight;
        int end = (offset + viewHeight) / rowHeight + 1;
        return new Slot(first < 0 ? 0 : first, end > count ? count : end);
    }

    public static String formatMoney(int amount) {
        String digits = String.valueOf(Math.abs(amount));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.length(); ++i) {
            // "1234567" has length 7, so dots go before indices 1 and 4, giving "1.234.567";
            // -1234567 becomes "-1.234.567".
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return amount < 0 ? "-" + sb.toString() : sb.toString();
    }

    public static void closeDialog() {
        activeDialog = null;
    }

    public static void showMessage(String text, Action ok) {
        resetInput(); // a key read before it (an SMS sent on its own thread, a packet) does not close the message
        // Without an ok action, OK just closes the message; showWaiting and showConfirm reuse
        // confirmDialog, so a later call replaces it.
        confirmDialog.show(text, null, new MenuItem("OK", ok != null ? ok : new CloseMessageDialogAction(confirmDialog)), null);
        activeDialog = confirmDialog;
    }

    public static void showMessage(String text) {
        showMessage(text, (Action) null);
    }

    public static void showMessage(String text, boolean alert) {
        if (alert) {
            vibrate();
        }
        showMessage(text);
    }

    public static void showWaiting(String text) {
        // With no items shown, the user cannot dismiss this; a later dialog call or closeDialog
        // has to replace it.
        confirmDialog.show(text, null, null, null);
        activeDialog = confirmDialog;
    }

    public static void showWaiting() {
        showWaiting("Đang tải...");
    }

    public static void showConfirm(String text, Action yes, Action no) {
        confirmDialog.show(text, new MenuItem("Có", yes), null, new MenuItem("Không", no != null ? no : new CloseMessageDialogAction(confirmDialog)));
        activeDialog = confirmDialog;
    }

    public static void showConfirm(String text, Action yes) {
        showConfirm(text, yes, null);
    }

    public static void showFloatingText(String text, int x, int y, int speed) {
        floatingTexts.addElement(new FloatingText(x, y, text, speed));
    }

    public static void showMainMenu() {
        closeDialog();
        // Before login there is no account, so only the dialog is closed.
        if (GameMidlet.account != null) {
            mainScreen.onShow();
        }
    }

    public static void connect() {
        ConnectionManager.getInstance().connect(GameMidlet.serverHost + ":" + GameMidlet.serverPort);
    }

    public static String getPlayerName(int playerId) {
        Player member = BaseScene.findSeat(playerId);
        // Falls back to the id as text when the player has no seat.
        return member != null ? member.name : String.valueOf(playerId);
    }

    /** Vibrates for the level chosen on the settings screen (0 = off). */
    public static void vibrate() {
        int level = VibrationSettings.getInstance().vibrateLevel;
        if (level > 0) {
            // The duration is level times 100 ms, so level 3 vibrates for 300 ms.
            Display.getDisplay(GameMidlet.instance).vibrate(level * 100);
        }
    }
}
