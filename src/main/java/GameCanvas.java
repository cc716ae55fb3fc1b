/*
 * Full-screen canvas that forwards key and pointer input to the current Scene and paints it. On
 * touch devices larger than 320 by 360, it renders the scene into a half-size off-screen image and
 * enlarges it twice over in 20-pixel tiles. Pointer coordinates are divided by the same factor, so
 * scenes work in buffer space. A scene must be set before the first event or paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas {

    public GameCanvas() {
        setFullScreenMode(true);
        // Either dimension over the limit qualifies, but pointer support is also required.
        // Otherwise scale stays 1 and paint draws the scene straight to the screen.
        if (getWidth() > 320 || getHeight() > 360) {
            if (hasPointerEvents()) {
                scale = 2;
                bufWidth = getWidth() / 2;
                bufHeight = getHeight() / 2;
                buffer = Image.createImage(bufWidth, bufHeight);
                pixels = new int[bufWidth * bufHeight];
                // Holds one enlarged tile: 20 by 20 source pixels become 40 by 40, so 1600 ints.
                tileBuffer = new int[((tileSize * tileSize) << 2)];
            }

        }
    }

    public final void setScene(Scene scene) {
        this.scene = scene;
    }
    protected final void keyPressed(int keyCode) {
        scene.onKeyPressed(keyCode);
    }
    protected final void keyReleased(int keyCode) {
        scene.onKeyReleased(keyCode);
    }
    protected final void pointerDragged(int x, int y) {
        // Maps screen coordinates into buffer space; with scale 2, a touch at (401, 250) reaches
        // the scene as (200, 125).
        x /= scale;
        y /= scale;
        scene.onPointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        x /= scale;
        y /= scale;
        scene.onPointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= scale;
        y /= scale;
        scene.onPointerReleased(x, y);
    }
    public final int getViewHeight() {
        // Reports the logical size scenes draw into, which is the buffer size when scaled.
        return scale == 1 ? getHeight() : bufHeight;
    }

    public final int getViewWidth() {
        return scale == 1 ? getWidth() : bufWidth;
    }
    protected final void paint(Graphics graphics) {
        int tilesY = 0;
        if (scale == 1) {
            scene.render(graphics);
            return;
        }
        Graphics bufferGraphics = buffer.getGraphics();
        scene.render(bufferGraphics);
        // Copies the rendered buffer into pixels, one row per bufWidth ints.
        buffer.getRGB(pixels, 0, bufWidth, 0, 0, bufWidth, bufHeight);
        while (tilesY < bufHeight) {
            for (int tilesX = 0; tilesX < bufWidth; tilesX += tileSize) {
                int tileYEnd = tilesY + tileSize;
                // Clamps the last tile to the buffer edge; with bufHeight 250, the last tile row
                // covers rows 240 to 249.
                if (tileYEnd >= bufHeight) {
                    tileYEnd = bufHeight;
                }
                for (int y = tilesY; y < tileYEnd; y++) {
                    int tileXEnd = tilesX + tileSize;
                    if (tileXEnd >= bufWidth) {
                        tileXEnd = bufWidth;
                    }

                    for (int x = tilesX; x < tileXEnd; x++) {

                        // Each source pixel fills a 2 by 2 block. Tile rows are 2*tileSize ints
                        // wide and each source row spans two of them, so local pixel (3, 2) lands
                        // at 2*80+6 = 166 and also fills 167, 206 and 207.
                        int startBuf = (y - tilesY) * (tileSize << 2) + ((x - tilesX) << 1);
                        tileBuffer[startBuf] = (pixels[y * bufWidth + x]);
                        tileBuffer[startBuf + 1] = (pixels[y * bufWidth + x]);
                        tileBuffer[startBuf + (tileSize << 1)] = (pixels[y * bufWidth + x]);
                        tileBuffer[startBuf + (tileSize << 1) + 1] = (pixels[y * bufWidth + x]);
                    }
                }
                // The tile goes to twice its buffer position, with scan length 40.
                graphics.drawRGB(tileBuffer, 0, tileSize << 1, tilesX << 1, tilesY << 1, tileSize << 1, tileSize << 1, false);
            }
            tilesY += tileSize;
        }
    }

    private Scene scene;
    private int scale = 1;
    private Image buffer;
    private int[] pixels;
    private int[] tileBuffer;
    private int bufWidth;
    private int bufHeight;
    private int tileSize = 20;
    /**
     * Created when the class loads, so the size checks in the constructor run then.
     */
    public static GameCanvas instance = new GameCanvas();

}
