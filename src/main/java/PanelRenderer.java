import javax.microedition.lcdui.Graphics;

public abstract class PanelRenderer {

    public abstract void drawBackground(Graphics background);

    public abstract void clearScreen(Graphics background);

    public abstract void buildPatternImage();
    
    public abstract void drawCachedPattern(Graphics g);

    public abstract void drawFrame(Graphics panel, int x, int y, int width, int height);

    public abstract void drawOutlineBox(Graphics panel, int x, int y, int width, int height);

    public abstract void drawBottomBar(Graphics panel, int y);

    public abstract void drawPanel(Graphics panel, int x, int y, int width, int height);

    public abstract void drawBottomButtons(Graphics panel, MenuItem btnLeft, MenuItem btnRight, MenuItem btnCenter);

    public abstract void drawFilledRect(Graphics panel, int x, int y, int width, int height);

    public abstract void drawLogo(Graphics panel, int x, int y);

    public abstract void drawHotline(Graphics panel, String text);

    public abstract void drawTextBox(Graphics panel, boolean focused, int x, int y, int width, int height, int cursor, int offset, String text);

    public abstract void drawBottomStrip(Graphics panel);

    public abstract void drawButton(Graphics panel, int x, int y, int width, int height, boolean selected);

    public abstract void drawTitleBar(Graphics panel, int x, int y, int width, int height, String first, String second, String third);
    
    public abstract void drawHeader(Graphics g,String str1,String str2,String str3);

    public abstract void drawCheckbox(Graphics panel, int x, int y, int size);

    public abstract void drawMsgIcon(Graphics panel, int x, int y, int size);

    public abstract void drawCheckIcon(Graphics panel, int x, int y, int index);
    
    
    public abstract void drawVerticalBar(Graphics panel, int x, int y, int length);

    public abstract void drawListPanel(Graphics panel, int x, int y, int width, int height, String[] lines);
    
    public abstract void drawMemberIcon(Graphics panel, int x, int y, boolean first, boolean second, int width, int height);

    public abstract void drawLine(Graphics panel, int x1, int y1, int x2, int y2);
    
    public abstract void drawSquare(Graphics panel, int x, int y, int size, boolean filled);

    public abstract void drawVerticalBarSmall(Graphics panel, int x, int y, int length);

    public abstract int[] getPalette();

    public abstract void drawSplash(Graphics panel);

    public abstract void loadFontResources();

    public abstract void drawNoAccountNotice(Graphics panel, boolean visible);

    public abstract void drawOutline54(Graphics panel, int x, int y, int width, int height);

    public abstract BitmapFont getTextFont();

    public abstract BitmapFont getTextFontAlt();

    public abstract void loadGameResources();

    public abstract void drawFrameSmall(Graphics panel, int x, int y);

    public abstract void configureServer();

    public abstract String getUpdateUrl();
}
