/*
 * Abstract drawing contract for the interface look. Subclasses supply backgrounds, frames, panels,
 * buttons, title bars, icons, text boxes and splash art. They also supply the fonts, palette,
 * resource loading, server setup and update address that go with that look. Every member is
 * abstract, so a concrete renderer must implement all of them.
 */
import javax.microedition.lcdui.Graphics;

public abstract class PanelRenderer {

    public abstract void drawBackground(Graphics g);

    public abstract void clearScreen(Graphics g);

    public abstract void buildPatternImage();
    
    public abstract void drawCachedPattern(Graphics g);

    public abstract void drawFrame(Graphics g, int x, int y, int width, int height);

    /**
     * Takes y before x, unlike drawFrame and drawPanel, so arguments must be passed in this order.
     */
    public abstract void drawOutlineBox(Graphics g, int y, int x, int width, int height);

    public abstract void drawBottomBar(Graphics g, int height);

    public abstract void drawPanel(Graphics g, int x, int y, int width, int height);

    public abstract void drawBottomButtons(Graphics g, MenuItem left, MenuItem middle, MenuItem right);

    public abstract void drawFilledRect(Graphics g, int x, int y, int width, int height);

    public abstract void drawLogo(Graphics g, int x, int y);

    public abstract void drawHotline(Graphics g, String text);

    /**
     * The box rectangle and the text origin are passed separately, so the text position is not
     * tied to the box corner.
     */
    public abstract void drawTextBox(Graphics g, boolean focused, int x, int y, int width, int height, int textX, int textY, String text);

    public abstract void drawBottomStrip(Graphics g);

    public abstract void drawButton(Graphics g, int x, int y, int width, int height, boolean selected);

    public abstract void drawTitleBar(Graphics g, int x, int y, int width, int height, String title, String left, String right);
    
    /**
     * Takes the same title and side labels as drawTitleBar, but without a rectangle.
     */
    public abstract void drawHeader(Graphics g,String title,String left,String right);

    public abstract void drawCheckbox(Graphics g, int x, int y, int index);

    public abstract void drawMsgIcon(Graphics g, int x, int y, int index);

    public abstract void drawCheckIcon(Graphics g, int x, int y, int index);
    
    
    public abstract void drawVerticalBar(Graphics g, int x, int y, int length);

    public abstract void drawListPanel(Graphics g, int x, int y, int width, int height, String[] lines);
    
    /**
     * Beyond position, the icon is chosen by two flags, an index and a grow value.
     */
    public abstract void drawMenuIcon(Graphics g, int x, int y, boolean playMode, boolean large, int index, int grow);

    public abstract void drawLine(Graphics g, int x1, int y1, int x2, int y2);
    
    public abstract void drawSquare(Graphics g, int x, int y, int size, boolean filled);

    public abstract void drawVerticalBarSmall(Graphics g, int x, int y, int length);

    public abstract int[] getPalette();

    public abstract void drawSplash(Graphics g);

    public abstract void loadFontResources();

    public abstract void drawNoAccountNotice(Graphics g, boolean fullLayout);

    public abstract void drawOutline54(Graphics g, int x, int y, int width, int height);

    public abstract BitmapFont getTextFont();

    /**
     * A second text font beside getTextFont, so callers can pick either.
     */
    public abstract BitmapFont getTextFontAlt();

    public abstract void loadGameResources();

    public abstract void drawFrameSmall(Graphics g, int x, int y);

    public abstract void configureServer();

    public abstract String getUpdateUrl();
}
