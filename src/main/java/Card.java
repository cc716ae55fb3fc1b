/*
 * Represents one two-faced tile: value picks a face pair from a 28-row table, and render draws the
 * card background with both faces cut from a seven-cell digit strip, oriented by transform through
 * Graphics.drawRegion. animate runs once per frame. It eases the card toward targetX and targetY
 * while moving; otherwise it accelerates the card up to minY when lifted or down to maxY. The
 * shared images load in the static initializer, before any constructor reads the background size.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Card {
    int x;
    int y;
    int targetX;
    int targetY;
    int transform;
    byte value;
    boolean lifted = false;
    boolean moving;
    int minY;
    int maxY;
    public static Image background;
    private static Image numbers;
    public static Image arrow;
    private int cardWidth;
    private int halfHeight;
    public int topFace;
    public int bottomFace;
    public boolean highlighted;
    public boolean playable;
    private static byte[][] faceTable;
    private int velocity;

    static {
        ResourcePack.load("/migo/migo");
        background = ResourcePack.getImage("cardBgr");
        numbers = ResourcePack.getImage("cardNumb");
        arrow = ResourcePack.getImage("arrow");

        // Rows are indexed by value: rows 0–6 are the doubles, and rows 7–27 list every mixed pair
        // with the smaller face first, so the table holds all 28 unordered pairs of faces 0 to 6.
        faceTable = new byte[][]{
            {0, 0},
            {1, 1},
            {2, 2},
            {3, 3},
            {4, 4},
            {5, 5},
            {6, 6},
            {0, 1},
            {0, 2},
            {0, 3},
            {0, 4},
            {0, 5},
            {0, 6},
            {1, 2},
            {1, 3},
            {1, 4},
            {1, 5},
            {1, 6},
            {2, 3},
            {2, 4},
            {2, 5},
            {2, 6},
            {3, 4},
            {3, 5},
            {3, 6},
            {4, 5},
            {4, 6},
            {5, 6}
        };
    }

    public final void flip() {
        int temp = this.topFace;
        this.topFace = this.bottomFace;
        this.bottomFace = temp;
        System.out.println("Change numb");
    }

    public final boolean isPair() {
        if (this.topFace == this.bottomFace) {
            return true;
        }
        return false;
    }

    public Card(byte value, int type) {
        this.value = value;
        this.transform = type;
        this.cardWidth = background.getWidth();
        // The background is two face cells tall, so halfHeight is one cell, and render offsets the
        // second face by that amount.
        this.halfHeight = background.getHeight() / 2;
        this.topFace = faceTable[value][0];
        this.bottomFace = faceTable[value][1];
    }

    public final void render(Graphics g) {
        g.setColor(0);

        int numbW = numbers.getWidth();
        int numbH = numbers.getHeight();
        // The digit image is a vertical strip of seven cells, one per face 0–6, and face f is read
        // from y = f * cellH; a 140-pixel strip gives 20-pixel cells, so face 3 starts at y 60.
        int cellH = numbH / 7;
        // for types 0 and 3 the second face sits below the first, otherwise beside it
        int bottomX = (this.transform == 0 || this.transform == 3) ? 0 : this.halfHeight;
        int bottomY = (this.transform == 0 || this.transform == 3) ? this.halfHeight : 0;

        g.drawRegion(background, 0, 0, this.cardWidth, this.halfHeight << 1, this.transform, this.x, this.y, 0);
        g.drawRegion(numbers, 0, this.topFace * cellH, numbW, cellH, this.transform, this.x, this.y, 0);
        g.drawRegion(numbers, 0, this.bottomFace * cellH, numbW, cellH, this.transform, this.x + bottomX, this.y + bottomY, 0);

        if (this.highlighted) {
            g.setColor(16773632);
            g.drawRect(this.x, this.y, numbW - 1, cellH * 2 - 1);
        }
    }

    public final void animate() {
        if (this.moving) {
            // Each frame moves about a quarter of the remaining gap, since ((x + t) / 2 + x) / 2
            // is roughly (3x + t) / 4; from x 0 toward 100 this gives 25, then 43, then 57.
            x = ((x + targetX) / 2 + x) / 2;
            y = ((y + targetY) / 2 + y) / 2;

            // Near the target the quarter steps shrink to 1 pixel, so once both axes are within 4
            // pixels the card snaps onto it; moving is never cleared here.
            if (x < targetX + 5 && x > targetX - 5 && y < targetY + 5 && y > targetY - 5) {
                x = targetX;
                y = targetY;
            }
        } else if (lifted) {
            // Speed grows by 2 each frame, so a lifted card rises 2, 4, 6… pixels per frame; at
            // minY velocity resets to 0, so the next movement starts slowly.
            velocity += 2;
            y -= velocity;
            if (y < minY) {
                y = minY;
                velocity = 0;
            }
        } else {
            velocity += 2;
            y += velocity;
            if (y > maxY) {
                y = maxY;
                velocity = 0;
            }
        }
    }
}
