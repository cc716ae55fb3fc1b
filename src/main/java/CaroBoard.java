/*
 * Holds one game's Caro grid for CaroBoardScreen, which builds a new board each game, sends arrow
 * keys to moveCursor, calls tick from update and render from paint, and passes the opponent's
 * moves to applyOpponentMove. Cells hold -1 when empty, the local account id for own stones and -2
 * for the opponent's, and stoneAt reports -3 off the grid. Each cursor change goes through follow,
 * which re-aims the camera and recomputes pending. Each new board resets the three static flags
 * that CaroBoardScreen also reads.
 */
import javax.microedition.lcdui.Graphics;

/** CaroBoardScreen's 20x20 Caro board: stones, cursor, camera and the five-in-a-row check. */
final class CaroBoard {
    /**
     * Set by CaroBoardScreen.startGame when the opponent starts and cleared by applyOpponentMove;
     * render reads it to choose stone icons.
     */
    static boolean opponentFirst;
    /**
     * True from the server's echo of our own move until the opponent's move arrives; myTurn is
     * false meanwhile.
     */
    static boolean waitingForOpponent;
    static boolean timedOut;
    /**
     * Column and row the next press would play, or null when it is not our turn or the cursor cell
     * is taken.
     */
    byte[] pending;
    int winCol = -1;
    int winRow = -1;
    int winDirX;
    int winDirY;
    /**
     * Indexed [column][row], 12 pixels per cell, so the full grid spans 240 pixels.
     */
    private final int[][] board = new int[20][20];
    private int cursorCol = 10;
    private int cursorRow = 10;
    private int lastCol = -1;
    private int lastRow = -1;
    private int cameraX;
    private int cameraY;
    private int targetX;
    private int targetY;
    private int fracX;
    private int fracY;
    private final int offsetX;
    private final int offsetY;
    private final int viewWidth;
    private final int viewHeight;

    CaroBoard() {
        opponentFirst = false;
        waitingForOpponent = false;
        timedOut = false;
        for (int c = 0; c < 20; c++) {
            for (int r = 0; r < 20; r++) {
                this.board[c][r] = -1;
            }
        }
        // Centring margin on wide screens: width 320 gives left 30 and offsetX 40, which centres
        // the 240-pixel board; narrow screens use a 1-pixel inset and a smaller view that scrolls.
        int left = Math.max(0, (GameCore.screenWidth - 20 - 240) / 2);
        this.viewWidth = Math.min(240, GameCore.screenWidth - 4);
        this.viewHeight = Math.min(240, GameCore.screenHeight - BaseScreen.softKeyBarHeight - 3);
        this.offsetX = this.viewWidth == 240 ? 10 + left : 1;
        this.offsetY = this.viewHeight == 240 ? 25 : 1;
        this.follow();
    }

    private boolean myTurn() {
        return CaroBoardScreen.instance.activePlayerId == GameMidlet.account.id && !waitingForOpponent;
    }

    /**
     * Camera target that centres the cursor cell, e.g. column 15 in a 240-wide view gives 180 -
     * 120 = 60; tick clamps it later.
     */
    private void follow() {
        this.targetX = this.cursorCol * 12 - (this.viewWidth >> 1);
        this.targetY = this.cursorRow * 12 - (this.viewHeight >> 1);
        this.pending = this.myTurn() && this.board[this.cursorCol][this.cursorRow] == -1
                ? new byte[]{(byte) this.cursorCol, (byte) this.cursorRow} : null;
    }

    final void moveCursor(int dc, int dr) {
        // Wraps at the edges: column 0 moved by -1 becomes 19, because adding 20 keeps the sum
        // non-negative.
        this.cursorCol = (this.cursorCol + dc + 20) % 20;
        this.cursorRow = (this.cursorRow + dr + 20) % 20;
        this.follow();
    }

    /** Places the pending stone of the local player and tells whether it wins. */
    final boolean checkWin() {
        // Requires pending to be set; the stone is written first so isFive counts it.
        int col = this.pending[0];
        int row = this.pending[1];
        this.board[col][row] = GameMidlet.account.id;
        this.lastCol = col;
        this.lastRow = row;
        return this.isFive(col, row);
    }

    final void applyOpponentMove(byte col, byte row) {
        if (col < 0 || col >= 20 || row < 0 || row >= 20) {
            return;
        }
        this.board[col][row] = -2;
        this.lastCol = col;
        this.lastRow = row;
        waitingForOpponent = false;
        opponentFirst = false;
        timedOut = false;
        this.cursorCol = col;
        this.cursorRow = row;
        this.follow();
        // The result is ignored here, but the call still records a win line and raises the
        // six-stone or blocked alerts.
        this.isFive(col, row);
    }

    // A run of exactly five wins; six or more, or five blocked at both ends, does not.
    private boolean isFive(int col, int row) {
        int[][] dirs = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        int stone = this.board[col][row];
        for (int d = 0; d < 4; d++) {
            int dx = dirs[d][0];
            int dy = dirs[d][1];
            int back = 0;
            while (this.stoneAt(col - (back + 1) * dx, row - (back + 1) * dy) == stone) {
                back++;
            }
            int fwd = 0;
            while (this.stoneAt(col + (fwd + 1) * dx, row + (fwd + 1) * dy) == stone) {
                fwd++;
            }
            // Cells just past each end of the run: -1 is empty and -3 is the grid edge, so an edge
            // counts as an open end.
            int startCell = this.stoneAt(col - (back + 1) * dx, row - (back + 1) * dy);
            int endCell = this.stoneAt(col + (fwd + 1) * dx, row + (fwd + 1) * dy);
            // E.g. stones in columns 3 to 7 with the new one at 5 give back 2, fwd 2 and run 5.
            int run = back + fwd + 1;
            if (run > 5) {
                BaseScene.showAlert("6 quân không thắng");
            } else if (run == 5) {
                if (startCell == -1 || startCell == -3 || endCell == -1 || endCell == -3) {
                    this.winCol = col - back * dx;
                    this.winRow = row - back * dy;
                    this.winDirX = dx;
                    this.winDirY = dy;
                    return true;
                }
                // The alert is raised for this direction and the scan goes on, so another
                // direction can still win.
                BaseScene.showAlert("Chặn 2 đầu không thắng");
            }
        }
        return false;
    }

    private int stoneAt(int col, int row) {
        return col < 0 || col > 19 || row < 0 || row > 19 ? -3 : this.board[col][row];
    }

    final void tick() {
        if (GameCore.pointerPressed && GameCore.isPointerIn(this.offsetX, this.offsetY, this.viewWidth, this.viewHeight)) {
            int col = (this.cameraX + GameCore.pointerX - this.offsetX) / 12;
            int row = (this.cameraY + GameCore.pointerY - this.offsetY) / 12;
            if (col >= 0 && col < 20 && row >= 0 && row < 20) {
                boolean again = col == this.cursorCol && row == this.cursorRow;
                this.moveCursor(col - this.cursorCol, row - this.cursorRow);
                // Only a second tap on the cursor cell plays it; the first tap just moves the
                // cursor.
                if (again && this.pending != null) {
                    CaroBoardScreen.instance.playMove();
                }
            }
        }
        // CaroBoardScreen.update zeroes turnEndTime once the deadline passes, and at that point
        // the pending cell is played automatically.
        if (this.myTurn() && BaseScene.turnEndTime == 0L && this.pending != null && !timedOut) {
            timedOut = true;
            CaroBoardScreen.instance.playMove();
            timedOut = false;
        }
        if (this.pending == null && this.myTurn() && this.board[this.cursorCol][this.cursorRow] == -1) {
            this.follow();
        }
        if (this.cameraX != this.targetX || this.cameraY != this.targetY) {
            // Moves a quarter of the remaining gap per tick and carries sixteenths of a pixel: a
            // gap of 40 moves 10, while a gap of 3 moves 0 and then 1 as the carry builds.
            this.fracX += this.targetX - this.cameraX << 2;
            this.cameraX += this.fracX >> 4;
            this.fracX &= 15;
            this.fracY += this.targetY - this.cameraY << 2;
            this.cameraY += this.fracY >> 4;
            this.fracY &= 15;
            this.cameraX = Math.max(0, Math.min(240 - this.viewWidth, this.cameraX));
            this.cameraY = Math.max(0, Math.min(240 - this.viewHeight, this.cameraY));
        }
    }

    final void render(Graphics g) {
        g.setClip(this.offsetX, this.offsetY, this.viewWidth + 1, this.viewHeight + 1);
        g.translate(this.offsetX - this.cameraX, this.offsetY - this.cameraY);
        g.drawImage(GomokuScreen.boardImage, 0, 0, 0);
        if (this.lastCol != -1) {
            g.drawImage(BaseScene.caroIcons[2], this.lastCol * 12, this.lastRow * 12, 0);
        }
        for (int c = 0; c < 20; c++) {
            for (int r = 0; r < 20; r++) {
                if (this.board[c][r] != -1) {
                    boolean mine = this.board[c][r] == GameMidlet.account.id;
                    // Anchor 3 centres the icon on the cell; icon 0 goes to own stones when
                    // opponentFirst is false, and to the opponent's when it is true.
                    g.drawImage(BaseScene.caroIcons[mine != opponentFirst ? 0 : 1], c * 12 + 6, r * 12 + 6, 3);
                }
            }
        }
        if (this.winCol != -1) {
            g.setColor(12723746);
            g.drawLine(this.winCol * 12 + 6, this.winRow * 12 + 6, (this.winCol + this.winDirX * 4) * 12 + 6, (this.winRow + this.winDirY * 4) * 12 + 6);
        }
        g.setColor(this.myTurn() ? 16774488 : 11184810);
        g.drawRect(this.cursorCol * 12 - 1, this.cursorRow * 12 - 1, 12, 12);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        g.setColor(3114306);
        g.drawRect(this.offsetX, this.offsetY, this.viewWidth, this.viewHeight);
    }
}
