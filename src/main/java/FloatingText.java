/*
 * A short-lived label that moves vertically by speed on every other frame and removes itself from
 * GameCore.floatingTexts once its age passes 40.
 */
import javax.microedition.lcdui.Graphics;

public final class FloatingText {
    private String text;
    private int x;
    private int y;
    private int age;
    private int speed;
    private boolean dismissed = false;

    public FloatingText(int x, int y, String text, int speed) {
        this.speed = speed;
        this.x = x;
        this.y = y;
        this.text = text;
        this.age = 0;
        this.dismissed = false;
    }

    public final void update() {
        // Age rises by 2 per update, so the text is removed on its 21st update, when age reaches
        // 42.
        this.age += 2;
        if (this.age > 40) {
            GameCore.floatingTexts.removeElement(this);
        }
        if (GameCore.frameCount % 2 == 0) {
            this.y += this.speed;
        }
    }

    public final void render(Graphics g) {
        BitmapFont.soFont.drawString(g, this.text, this.x, this.y, 2);
    }
}
