/*
 * Concrete PanelRenderer skin. A static initializer loads images from the resource pack once, at
 * class load, and picks the header logo and bottom bar height from the screen size; instance
 * methods then paint backgrounds, frames, bars, buttons, text boxes, icons and notices onto a
 * caller's Graphics using fixed colours and GameCore's screen dimensions. It also supplies server
 * settings, fonts, a palette and an update URL. The ring pattern is rendered once into
 * BaseScreen.background and reused by drawCachedPattern. Methods that set a colour or clip leave
 * it set for the caller.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiRenderer extends PanelRenderer {
    private static Image background;

    private static Image headerLogo;

    private static Image shadowImage;

    /**
     * Element 0 is the check mark, drawn on top of element 1, the box, in drawCheckbox.
     */
    private static Image[] checkImages = new Image[2];

    private static Image[] msgImages = new Image[2];

    private static AnimatedIcon checkIcon;

    /**
     * Big icon sets are built with 48, small ones with 32; drawMenuIcon chooses among the four by
     * its playMode and large flags.
     */
    private static AnimatedIcon iconBig;

    private static AnimatedIcon iconSmall;

    private static AnimatedIcon playIconBig;

    private static AnimatedIcon playIconSmall;

    /**
     * Fetched before the first reset in the static block; drawSplash centres it in the canvas
     * view.
     */
    private static Image splashLogo;

    /**
     * 25 when screen width exceeds 200, else 15; it sets where drawBottomButtons places labels and
     * where drawBottomStrip starts.
     */
    private static int bottomBarHeight;

    /**
     * getPalette returns this array itself, so a caller that writes into it changes the palette
     * for this renderer.
     */
    private int[] palette = { 5618585, -844109861, 2250052,
            5614216, 9424308, 3372885, 3108954 };

    /**
     * Writes the server host, port and server-list URL into GameMidlet's static fields, replacing
     * whatever they held.
     */
    public final void configureServer() {
        GameMidlet.serverHost = "203.0.113.10";
        GameMidlet.serverPort = 19123;
        GameMidlet.serverListUrl = "http://game.example/srvip/mini.txt";
    }

    /**
     * After the full-screen fill, the bg image is anchored by its bottom-right corner (0x28 is
     * BOTTOM|RIGHT) at the screen's bottom-right, so an image smaller than the screen leaves the
     * fill showing at top and left.
     */
    public final void drawBackground(Graphics g) {
        g.setColor(205314);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        g.drawImage(background, GameCore.screenWidth, GameCore.screenHeight,
                0x28);
    }

    public final void clearScreen(Graphics g) {
        g.setColor(205314);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
    }

    /**
     * Paints alternating filled circles into BaseScreen.background, allocating a screen-sized
     * image only when none exists yet.
     */
    public final void buildPatternImage() {
        if (BaseScreen.background == null)
            BaseScreen.background = Image.createImage(GameCore.screenWidth,
                    GameCore.screenHeight);
        Graphics g = BaseScreen.background.getGraphics();
        g.setColor(205314);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        // The seed is a 40x40 square, centred horizontally, whose centre sits 20 pixels above
        // screen centre.
        int x = (GameCore.screenWidth >> 1) - 20;
        int y = (GameCore.screenHeight >> 1) - 20 - 20;
        int w = 40;
        int h = 40;
        // grow the outermost ring until it covers the top-left corner
        while (x > 0 || y > 0) {
            // Size grows by twice the shift, so the centre stays put; on 240x320 the seed at
            // (100,120) stops after three steps at (-20,0), 280 square.
            x -= 40;
            y -= 40;
            w += 80;
            h += 80;
        }
        int count = 0;
        // draw alternating concentric rings inwards towards the centre
        while (x < GameCore.screenWidth / 2
                && y < GameCore.screenHeight / 2) {
            // Even passes use one colour and odd passes the base fill, and each smaller circle
            // paints over the previous one's middle; in the 240x320 case four circles, 280, 200,
            // 120 and 40 wide, are drawn before x reaches 140.
            g.setColor(count % 2 == 0 ? 342020 : 205314);
            g.fillArc(x, y, w, h, 0, 360);
            x += 40;
            y += 40;
            w -= 80;
            h -= 80;
            count++;
        }
    }

    /**
     * Builds the pattern on first use; because the image is created here first, buildPatternImage
     * skips its own allocation and paints into it. The clip is reset to full screen so a clip left
     * by an earlier call cannot crop the copy.
     */
    public final void drawCachedPattern(Graphics g) {
        if (BaseScreen.background == null) {
            BaseScreen.background = Image.createImage(GameCore.screenWidth,
                    GameCore.screenHeight);
            buildPatternImage();
        }
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        g.drawImage(BaseScreen.background, 0, 0, 0);
    }

    /**
     * Outer colour fills the whole rectangle and the inner colour is inset 2 pixels on every side,
     * leaving a 2-pixel border; w and h need to exceed 4 for the inner part to show.
     */
    public final void drawFrame(Graphics g, int x, int y, int w, int h) {
        g.setColor(14279153);
        g.fillRect(x, y, w, h);
        g.setColor(4682453);
        g.fillRect(x + 2, y + 2, w - 4, h - 4);
    }

    /**
     * The outer box runs from x 8 down 69 rows from y, and the inner one from x 10 and y+2 for 65
     * rows and w-4 columns, giving a 2-pixel border.
     */
    public final void drawPanel(Graphics g, int x,
            int y, int w, int h) {
        g.setColor(16292506);
        g.fillRect(8, y, w, 69);
        g.setColor(13763588);
        g.fillRect(10, y + 2, w - 4, 65);
    }

    /**
     * Takes y before x. The black stroke at (x-1,y-1) with size w+1 by h+1 covers columns x-1 to
     * x+w, a one-pixel line just outside the filled box.
     */
    public final void drawOutlineBox(Graphics g, int y,
            int x, int w, int h) {
        g.setColor(16776363);
        g.fillRect(x, y, w, h);
        g.setColor(0);
        g.drawRect(x - 1, y - 1, w + 1,
                h + 1);
    }

    /**
     * The outer box covers rows screenHeight-h-37 to screenHeight-33 and the inner box rows
     * screenHeight-h-35 to screenHeight-35, inset 2 on each side horizontally too, so 2-pixel
     * borders remain all round.
     */
    public final void drawBottomBar(Graphics g, int h) {
        g.setColor(14279153);
        g.fillRect(8, GameCore.screenHeight - h - 37, GameCore.screenWidth - 16,
                h + 4);
        g.setColor(4682453);
        g.fillRect(10, GameCore.screenHeight - (h + 35),
                GameCore.screenWidth - 20, h);
    }

    /**
     * Each label's y is screenHeight - lineHeight - bottomBarHeight/2 + lineHeight/2; with line
     * height 12, height 320 and a 25 bar that gives 320-12-12+6 = 302. Labels use x 5, centerX and
     * screenWidth-5, and null items are skipped.
     */
    public final void drawBottomButtons(Graphics g, MenuItem left, MenuItem middle,
            MenuItem right) {
        if (left != null)
            BitmapFont.normalFont.drawString(g, left.text, 5, GameCore.screenHeight
                    - BitmapFont.normalFont.getLineHeight() - bottomBarHeight
                    / 2 + BitmapFont.normalFont.getLineHeight() / 2, 0);
        if (middle != null)
            BitmapFont.normalFont.drawString(g, middle.text,
                    GameCore.centerX, GameCore.screenHeight
                            - BitmapFont.normalFont.getLineHeight()
                            - bottomBarHeight / 2
                            + BitmapFont.normalFont.getLineHeight() / 2, 2);
        if (right != null)
            BitmapFont.normalFont.drawString(g, right.text, GameCore.screenWidth - 5,
                    GameCore.screenHeight - BitmapFont.normalFont.getLineHeight()
                            - bottomBarHeight / 2
                            + BitmapFont.normalFont.getLineHeight() / 2, 1);
    }

    public final void drawBottomStrip(Graphics g) {
        g.drawImage(shadowImage, 0, GameCore.screenHeight - bottomBarHeight, 0);
    }

    public final void drawFilledRect(Graphics g, int x, int y, int w, int h) {
        g.setColor(14328855);
        g.fillRect(x, y, w, h);
    }

    /**
     * 0x3 is HCENTER|VCENTER, so (x,y) is the logo's centre; which logo image is used was decided
     * by screen height in the static block.
     */
    public final void drawLogo(Graphics g, int x, int y) {
        g.drawImage(headerLogo, x, y, 0x3);
    }

    /**
     * The hotline line is drawn only when the text is non-empty, and calling equals on it requires
     * hotline to be non-null; the version text is drawn near the top-right on every call.
     */
    public final void drawHotline(Graphics g, String hotline) {
        if (!hotline.equals(""))
            BitmapFont.normalFont.drawString(g, new StringBuffer("Hotline: ")
                    .append(hotline).toString(), GameCore.screenWidth - 1,
                    GameCore.screenHeight - bottomBarHeight - 14, 1);
        BitmapFont.normalFont.drawString(g,
                "2.1.8", GameCore.screenWidth - 2, 2, 1);
    }

    /**
     * Unfocused boxes get only the default-coloured outline; focused ones are first filled and
     * outlined in another colour. The clip is then narrowed to the interior, starting 3 pixels in,
     * so long text is cut at the box edge, and that clip stays set after return.
     */
    public final void drawTextBox(Graphics g, boolean focused, int x, int y,
            int w, int h, int textX, int textY, String text) {
        g.setColor(7829367);
        if (focused) {
            g.setColor(0);
            g.fillRect(x + 1, y + 1, w - 1, h - 1);
            g.setColor(16777215);
        }
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
        g.setClip(x + 3, y + 1, w - 4, h - 4);
        g.setColor(0);
        BitmapFont.arialFont.drawString(g, text, textX, textY, 0);
    }

    /**
     * Same 2-pixel inset scheme as drawFrame, with a separate outer and inner colour pair for the
     * pressed state.
     */
    public final void drawButton(Graphics g, int x, int y, int w, int h,
            boolean pressed) {
        if (pressed) {
            g.setColor(14211031);
            g.fillRect(x, y, w, h);
            g.setColor(6382071);
        } else {
            g.setColor(11184810);
            g.fillRect(x, y, w, h);
            g.setColor(5526997);
        }
        g.fillRect(x + 2, y + 2, w - 4, h - 4);
    }

    /**
     * Fill and outline both use w-1 and h-1, so the outline covers exactly w by h pixels. The band
     * of BaseScreen.lineHeight rows starts 25 below the top and holds the left and right texts at
     * y+28; the right text's x comes from screenWidth, not from w.
     */
    public final void drawTitleBar(Graphics g, int x, int y, int w, int h,
            String title, String left, String right) {
        g.setClip(x, y, w, h);
        g.setColor(5215093);
        g.fillRect(x, y, w - 1, h - 1);
        g.setColor(16777215);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(3502080);
        g.fillRect(x + 1, y + 25, w - 2, BaseScreen.lineHeight);
        BitmapFont.bigFont.drawString(g, title, x + 10, y + 3, 0);
        BitmapFont.normalFont.drawString(g, left, x + 10, y + 28, 0);
        BitmapFont.normalFont
                .drawString(g, right, x + GameCore.screenWidth - 45, y + 28, 2);
    }

    /**
     * Full-screen form of drawTitleBar: resets the clip, paints the background through
     * GameCore.renderer rather than this instance, then draws the band at y 25 across the screen
     * width.
     */
    public final void drawHeader(Graphics g, String title, String left,
            String right) {
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        GameCore.renderer.drawBackground(g);
        BitmapFont.bigFont.drawString(g, title, GameCore.centerX, 3, 2);
        g.setColor(3502080);
        g.fillRect(0, 25, GameCore.screenWidth, BaseScreen.lineHeight);
        BitmapFont.normalFont.drawString(g, left, 10, 28, 0);
        BitmapFont.normalFont.drawString(g, right, GameCore.screenWidth - 20, 28, 2);
    }

    /**
     * The box is always drawn centred at (x,y); the check is added on top, 1 right and 3 up, only
     * when index is 1.
     */
    public final void drawCheckbox(Graphics g, int x, int y, int index) {
        g.drawImage(checkImages[1], x, y, 0x3);
        if (index == 1)
            g.drawImage(checkImages[0], x + 1, y - 3, 0x3);
    }

    /**
     * Draws msgImages[0] with its top-left at x and y 2.
     */
    public final void drawMsgIcon(Graphics g, int x, int y, int index) {
        g.drawImage(msgImages[0], x, 2, 0);
    }

    /**
     * Repaints the background, then writes the room list title, a space and the badge at (10,3);
     * title Room with badge 3 gives Room 3.
     */
    public final void drawStatusBar(Graphics g, int badge) {
        drawBackground(g);
        BitmapFont.bigFont.drawString(g,
                new StringBuffer(String.valueOf(RoomListScreen.getInstance().title)).append(" ")
                        .append(badge).toString(), 10, 3, 0);
    }

    public final void drawCheckIcon(Graphics g, int x, int y, int index) {
        checkIcon.draw(index, x, y, 0, 0, g);
    }

    /**
     * Uses drawPanel's 69-row geometry with drawFrame's colours. Text starts at y+12 minus half
     * the line count times line height: 3 lines of height 12 give y+12-12 = y, and screens
     * narrower than 160 add 13. Each line is drawn at x 8+w/2.
     */
    public final void drawListPanel(Graphics g, int x, int y, int w, int h,
            String[] lines) {
        g.setColor(14279153);
        g.fillRect(8, y, w, 69);
        g.setColor(4682453);
        g.fillRect(10, y + 2, w - 4, 65);
        int textY = y + 12 - (lines.length >> 1)
                * BitmapFont.normalFont.getLineHeight();
        if (GameCore.screenWidth < 160)
            textY += 13;
        for (int i = 0; i < lines.length; i++) {
            BitmapFont.normalFont.drawString(g, lines[i], 8 + w / 2, textY, 2);
            textY += BitmapFont.normalFont.getLineHeight();
        }

    }

    /**
     * index selects both the icon frame and its label, so it must be a valid index into
     * boardGameNames in play mode or menuNames otherwise; the label sits 20+grow below y.
     */
    public final void drawMenuIcon(Graphics g, int x, int y, boolean playMode,
            boolean large, int index, int grow) {
        if (playMode) {
            if (!large)
                playIconSmall.draw(index, x, y, 0, 3, g);
            else
                playIconBig.draw(index, x, y, 0, 3, g);
            BitmapFont.normalFont.drawString(g, GameLabels.boardGameNames[index], x, y
                    + 20 + grow, 2);
        } else {
            if (!large)
                iconSmall.draw(index, x, y, 0, 3, g);
            else
                iconBig.draw(index, x, y, 0, 3, g);
            BitmapFont.normalFont.drawString(g, GameLabels.menuNames[index], x, y + 20
                    + grow, 2);
        }
    }

    public final void drawLine(Graphics g, int x, int y, int x2, int y2) {
        g.setColor(6341638);
        g.drawLine(x, y, x2, y2);
    }

    /**
     * The outline covers w+1 pixels from x, while the optional fill starts at x+2 and ends at
     * x+w-2, leaving a one-pixel gap inside the border on every side.
     */
    public final void drawSquare(Graphics g, int x, int y, int w, boolean filled) {
        if (filled) {
            g.setColor(13132288);
            g.fillRect(x + 2, y + 2, w - 3, w - 3);
        }
        g.setColor(3502080);
        g.drawRect(x, y, w, w);
    }

    public final void drawVerticalBar(Graphics g, int x, int y, int h) {
        g.setColor(3847752);
        g.fillRect(x, y, 4, h);
    }

    /**
     * Same 4-pixel-wide bar as drawVerticalBar, only in another colour.
     */
    public final void drawVerticalBarSmall(Graphics g, int x, int y, int h) {
        g.setColor(16292506);
        g.fillRect(x, y, 4, h);
    }

    /**
     * Two notice lines sit at centerY+60 and +73; outside the full layout on screens 240 or less
     * high both move up 15.
     */
    public final void drawNoAccountNotice(Graphics g, boolean fullLayout) {
        int offset = 0;
        if ((!fullLayout) && (GameCore.screenHeight <= 240))
            offset += 15;
        BitmapFont.arialFont.drawString(g, "Ch\u01B0a c\u00F3 t\u00E0i kho\u1EA3n xin", GameCore.centerX, GameCore.centerY
                + 60 - offset, 2);
        BitmapFont.arialFont.drawString(g, "ch\u1ECDn menu \u0111\u0103ng k\u00FD.", GameCore.centerX, GameCore.centerY + 73 - offset, 2);
    }

    /**
     * Outline size is fixed at 54 by 52, so it covers 55 by 53 pixels from (x,y).
     */
    public final void drawOutline54(Graphics g, int x, int y, int w, int h) {
        g.setColor(16772846);
        g.drawRect(x, y, 54, 52);
    }

    public final int[] getPalette() {
        return palette;
    }

    /**
     * Centres on GameCanvas's view size rather than on GameCore's screen size, after clearing the
     * whole screen.
     */
    public final void drawSplash(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        g.drawImage(splashLogo, GameCanvas.instance.getViewWidth() >> 1,
                GameCanvas.instance.getViewHeight() >> 1, 0x3);
    }

    public final void loadFontResources() {
        ResourcePack.load("/go/font.go");
    }

    public final void loadGameResources() {
        // Loads the same pack the static block reads its images from.
        ResourcePack.load("/go/on.go");
    }

    public final BitmapFont getTextFont() {
        return BitmapFont.arialFont;
    }

    public final BitmapFont getTextFontAlt() {
        return BitmapFont.arialFont;
    }

    /**
     * Two nested outlines covering 41 and then 39 pixels across give a 2-pixel border whose outer
     * edge starts at (x,y).
     */
    public final void drawFrameSmall(Graphics g, int x, int y) {
        g.setColor(16777215);
        g.drawRect(x, y, 40, 40);
        g.drawRect(x + 1, y + 1, 38, 38);
    }

    /**
     * The provider id is appended at the end; the version in the query matches the one drawHotline
     * shows.
     */
    public final String getUpdateUrl() {
        return "http://wap.game.example?info=checkupdate&game=3&version=2.1.8&provider="
                + GameMidlet.providerId;
    }

    static {
        // Runs once when the class loads: loads the pack, takes the splash logo, resets, loads it
        // again for the remaining images, and resets at the end.
        ResourcePack
                .load("/go/on.go");
        splashLogo = ResourcePack.getImage("logo");
        ResourcePack.reset();
        ResourcePack.load("/go/on.go");
        iconBig = new AnimatedIcon(ResourcePack.getImage("iconbig"), 48,
                48);
        iconSmall = new AnimatedIcon(ResourcePack
                .getImage("iconsmall"), 32, 32);
        playIconBig = new AnimatedIcon(ResourcePack
                .getImage("playGamebig"), 48, 48);
        playIconSmall = new AnimatedIcon(ResourcePack
                .getImage("playGamesmall"), 32, 32);
        background = ResourcePack.getImage("bg");
        shadowImage = ResourcePack.getImage("soft");
        checkImages[0] = ResourcePack.getImage("check1");
        checkImages[1] = ResourcePack.getImage("ovuong");
        msgImages[0] = ResourcePack.getImage("msg0");
        msgImages[1] = ResourcePack.getImage("msg1");
        checkIcon = new AnimatedIcon(ResourcePack.getImage("check"), 12, 12);
        // GameCore's screen size is read here, at class load, so it must already be set; changing
        // it later does not re-pick the logo or bottom bar height.
        if (GameCore.screenHeight > 200)
            headerLogo = ResourcePack.getImage("logo");
        else
            headerLogo = ResourcePack.getImage("LogoSmall");
        if (GameCore.screenWidth > 200)
            bottomBarHeight = 25;
        else
            bottomBarHeight = 15;
        ResourcePack.reset();
    }
}
