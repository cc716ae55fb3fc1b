/*
 * A chess piece drawn on the board that eases toward a target position frame by frame. The static
 * initializer loads the piece sheets. Each constructor sets the shared activeImage and
 * alternateImage to the large or small sheets depending on screen size, so the most recently built
 * piece decides the sheets for every piece. updateMove snaps the piece to its target once it is
 * close, removes the first piece marked selected from the board list, and raises the shared
 * promoting flag when the piece at imageRow 5 or 11 reaches a board entry in the range for its
 * side. paint then draws a four-choice strip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GamePiece {
    private static Image blackImage;
    private static Image whiteImage;
    private static Image blackSmallImage;
    private static Image whiteSmallImage;
    private static Image activeImage;
    private static Image alternateImage;
    int posX;
    int posY;
    int imageRow;
    private int side;
    int targetX;
    int targetY;
    public boolean selected;
    public boolean moving;
    public static boolean promoting;
    private int cellSize;
    public static int promotionChoice;

    static {
        ResourcePack.load("/migo/migo");
        GamePiece.blackImage = ResourcePack.getImage("den");
        GamePiece.whiteImage = ResourcePack.getImage("trang");
        GamePiece.blackSmallImage = ResourcePack.getImage("denSmall");
        GamePiece.whiteSmallImage = ResourcePack.getImage("trangSmall");
        GamePiece.promoting = false;
    }
    
    public GamePiece(final int posX, final int posY, int imageRow) {
        this.moving = false;
        this.posX = posX;
        this.posY = posY;
        // Rows 6 to 11 become side 0 with the row reduced by 6, so 8 becomes side 0 row 2, while 3
        // stays row 3 on side 1.
        if (imageRow > 5) {
            this.side = 0;
            imageRow -= 6;
        }
        else {
            this.side = 1;
        }
        this.imageRow = imageRow;
        final int width = GameCore.screenWidth;
        final int height = GameCore.screenHeight - 30;
        // Example: on a 240x320 screen, min(240/9, 290/10) = min(26, 29) = 26, which picks the
        // large sheets. On 176x208 the result is min(19, 17) = 17, which picks the small ones.
        final int maxCellSize = Math.min(width / 9, height / 10);
        ResourcePack.load("/img.on");
        if (maxCellSize >= 26) {
            this.cellSize = 26;
            GamePiece.activeImage = GamePiece.blackImage;
            GamePiece.alternateImage = GamePiece.whiteImage;
        }
        else {
            this.cellSize = 16;
            GamePiece.activeImage = GamePiece.blackSmallImage;
            GamePiece.alternateImage = GamePiece.whiteSmallImage;
        }
    }
    
    public final boolean isOwnPiece() {
        return this.side == ChessBoardScreen.instance.side;
    }
    
    public final void paint(final Graphics graphics) {
        final int width = GamePiece.activeImage.getWidth();
        // Each sheet stacks six equal frames vertically, and imageRow selects which one to draw.
        final int frameHeight = GamePiece.activeImage.getHeight() / 6;
        // Anchor 3 is HCENTER|VCENTER, so the frame is centered in the piece's cell.
        graphics.drawRegion((this.side == 0) ? GamePiece.activeImage : GamePiece.alternateImage, 0, this.imageRow * frameHeight, width, frameHeight, 0, this.posX + this.cellSize / 2, this.posY + this.cellSize / 2, 3);
        final int stripWidth = 4 * this.cellSize;
        if (!GamePiece.promoting) {
            return;
        }
        // Every piece on the local side draws the same strip, centered on screen, with a 2-pixel
        // black border around a white fill four cells wide.
        if (this.side == ChessBoardScreen.instance.side) {
            final int stripX = GameCore.screenWidth / 2 - stripWidth / 2;
            final int stripY = (GameCore.screenHeight - 3 * BaseScreen.lineHeight) / 2;
            graphics.setColor(0);
            graphics.fillRect(stripX - 2, stripY - 2, stripWidth + 4, this.cellSize + 4);
            graphics.setColor(16777215);
            graphics.fillRect(stripX, stripY, stripWidth, this.cellSize);
            for (int i = 0; i < 4; ++i) {
                // Frames 1 to 4 are offered as the choices; frame 0 is not shown.
                graphics.drawRegion((this.side == 0) ? GamePiece.activeImage : GamePiece.alternateImage, 0, frameHeight * (i + 1), width, frameHeight, 0, stripX + i * this.cellSize + this.cellSize / 2, stripY + this.cellSize / 2, 3);
            }
            // The pointer sits below the chosen cell, promotionChoice cells to the right of the
            // first one.
            graphics.drawImage(Utils.pointerImage, stripX + this.cellSize / 2 + GamePiece.promotionChoice * this.cellSize, stripY + frameHeight, 3);
        }
    }
    
    /**
     * Turns pixel position into board indices by removing the board origin and dividing by the
     * square size, taking the row from Y and the column from X. Example: originX 10, squareSize 26
     * and posX 62 give column 2.
     */
    public final byte getBoardCell() {
        final int originX = ChessBoardScreen.instance.originX;
        final int originY = ChessBoardScreen.instance.originY;
        final int squareSize = ChessBoardScreen.instance.squareSize;
        return (byte)ChessBoardScreen.instance.board[(this.posY - originY) / squareSize][(this.posX - originX) / squareSize];
    }
    
    public final void updateMove() {
        if (!this.moving) {
            return;
        }
        final int dx = this.targetX - this.posX;
        final int dy = this.posY - this.targetY;
        Utils.atan2(dx, dy);
        // This equals (3*pos + target) / 4, so each call covers a quarter of the remaining
        // distance. For example, pos 0 with target 100 moves to 25.
        this.posX = ((this.posX + this.targetX) / 2 + this.posX) / 2;
        this.posY = ((this.posY + this.targetY) / 2 + this.posY) / 2;
        // dx and dy were measured before this step, so the piece snaps once the gap on both axes
        // was already 3 pixels or less.
        if (Utils.abs(dx) > 3 || Utils.abs(dy) > 3) {
            return;
        }
        this.posX = this.targetX;
        this.posY = this.targetY;
        this.moving = false;
        // Only the first piece flagged selected is removed from the list.
        for (int i = 0; i < ChessBoardScreen.pieces.size(); ++i) {
            final GamePiece gamePiece;
            if ((gamePiece = (GamePiece)ChessBoardScreen.pieces.elementAt(i)).selected) {
                ChessBoardScreen.pieces.removeElement(gamePiece);
                break;
            }
        }
        if (this.imageRow == 5 || this.imageRow == 11) {
            final byte boardCell = this.getBoardCell();
            if (ChessBoardScreen.instance.side == 0 && boardCell >= 56 && boardCell <= 63) {
                GamePiece.promoting = true;
            }
            if (ChessBoardScreen.instance.side == 1 && boardCell >= 0 && boardCell <= 7) {
                GamePiece.promoting = true;
            }
        }
    }
}
