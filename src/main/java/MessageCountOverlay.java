/*
 * Draws a message icon and the count beside it in the top-right corner; one shared instance is
 * created on first getInstance.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageCountOverlay extends Screen
{

    public final void paint(Graphics g)
    {
        
        // Undoing the current translation makes the coordinates below screen positions, whatever
        // offset the caller left.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        GameCore.renderer.drawMsgIcon(g, GameCore.screenWidth - 18, 2, 0);
        BitmapFont.normalFont.drawString(g, (new StringBuffer()).append(count).toString(), GameCore.screenWidth - 19, 1, 1);
    }

    public int count;
    private static MessageCountOverlay instance;
    public static MessageCountOverlay getInstance()
    {
        if(instance == null)
            return instance = new MessageCountOverlay();
        else
            return instance;
    }

}
