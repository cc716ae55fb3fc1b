/*
 * Shows end-of-round results above an 80-pixel bottom bar. Each PlayerInfo in results gets a
 * 40-pixel row starting at screenHeight - 115. A row shows the player's avatar at the right edge,
 * the name tagged draw, loss or win, and a line of level and money changes. The screen is a lazily
 * created singleton: clearInstance drops it so the next getInstance builds a fresh one, and its OK
 * command runs CloseResultListAction. results must be set before paint reads it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResultListScreen extends CommandBar {
    private static ResultListScreen instance;
    public Vector results;

    public static ResultListScreen getInstance() {
        if (instance == null) {
            instance = new ResultListScreen();
            return instance;
        }
        return instance;
    }

    public ResultListScreen() {
        this.centerCommand = new MenuItem("OK", new CloseResultListAction(this));
    }

    public final void paint(Graphics g) {
        GameCore.renderer.drawBottomBar(g, 80);
        int y = GameCore.screenHeight - 115;

        for (int i = 0; i < this.results.size(); i++) {
            PlayerInfo p = (PlayerInfo) this.results.elementAt(i);
            // The avatar's type is set to 1 before the cache lookup, and the image is skipped
            // while the cache returns null.
            p.avatar.type = 1;

            Image avatar = ImageCache.getInstance().getImage(p.avatar);
            if (avatar != null) {
                g.drawImage(avatar, GameCore.screenWidth - 12 - avatar.getWidth() / 2, y + avatar.getHeight() / 2, 3);
            }

            String displayName = p.name;
            // A result of 0 appends Hòa (draw), -1 Thua (loss) and 1 Thắng (win); any other value
            // leaves the name untagged.
            if (p.result == 0) {
                displayName = new StringBuffer().append(displayName).append(": Hòa").toString();
            } else if (p.result == -1) {
                displayName = new StringBuffer().append(displayName).append(": Thua").toString();
            } else if (p.result == 1) {
                displayName = new StringBuffer().append(displayName).append(": Thắng").toString();
            }

            BitmapFont.normalFont.drawString(g, displayName, 15, y + 3, 0);

            String detail = null;
            // The unchanged message depends only on points and money, not on levelPercent.
            // Otherwise a line such as levelPercent 5 with moneyChange -200 reads "Cấp:+5%
            // Tiền:-200" followed by the coin unit and a period.
            if (p.pointsChange == 0 && p.moneyChange == 0) {
                detail = new StringBuffer().append("Tiền, cấp không đổi").toString();
            } else {
                detail = "Cấp:";
                if (p.levelPercent >= 0) {
                    detail = new StringBuffer().append(detail).append("+").append(p.levelPercent).toString();
                } else {
                    detail = new StringBuffer().append(detail).append(p.levelPercent).toString();
                }

                detail = new StringBuffer().append(detail).append("%   Tiền:").toString();
                if (p.moneyChange >= 0) {
                    detail = new StringBuffer().append(detail).append("+").append(p.moneyChange).toString();
                } else {
                    detail = new StringBuffer().append(detail).append(p.moneyChange).toString();
                }

                detail = new StringBuffer().append(detail).append(GameLabels.coinUnit).append(".").toString();
            }
            BitmapFont.normalFont.drawString(g, detail, 15, y + 20, 0);
            y += 40;
        }

        super.paint(g);
    }

    public final void update() {
        super.update();
    }

    static void clearInstance(ResultListScreen screen) {
        instance = null;
    }
}
