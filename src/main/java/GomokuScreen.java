/*
 * Runs one 20x20 five-in-a-row match on a 12-pixel grid. startTurn clears the board, playMove
 * places the local player's stone and reports it through PacketSender, and applyOpponentMove
 * writes moves received for a given player. Each cell holds -1 when empty or the id of the player
 * whose stone it is, and activePlayerId decides whether the local player may move. update moves
 * the cursor from taps and keys and sets a camera target centred on it. tick eases the camera
 * toward that target inside a scrollable view, and paint draws the cached board image, stones, win
 * line and cursor through that camera.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GomokuScreen extends BaseScene implements StringListener {
   public static GomokuScreen instance;
   /**
    * Board background built once for all instances; 240 is 20 cells of 12 pixels.
    */
   public static Image boardImage = Image.createImage(240, 240);
   /**
    * Camera position the scroll eases toward: cursor pixel minus half the view, so the cursor ends
    * up centred unless clamping stops it.
    */
   private int targetX;
   private int targetY;
   private int velocityX;
   private int velocityY;
   /**
    * Sixteenths of a pixel carried between ticks by the camera easing in tick.
    */
   private int fracX;
   private int fracY;
   private int cameraX;
   private int cameraY;
   /**
    * Largest camera offsets, 240 minus the view size; 0 when the whole board fits.
    */
   private int maxCameraX;
   private int maxCameraY;
   /**
    * Indexed [col][row]; -1 marks an empty cell, any other value is a player id.
    */
   private int[][] board = new int[20][20];
   private int moveTimer;
   private int cursorCol = 10;
   private int cursorRow = 10;
   /**
    * Start cell and direction of a five-stone win line drawn by paint; a winCol of -1 means no
    * line.
    */
   private int winCol = -1;
   private int winRow = -1;
   private int winDirX = -1;
   private int winDirY = -1;
   /**
    * -1 means no last-move marker; lastPlacedRow is read only when this is set.
    */
   private int lastPlacedCol = -1;
   private int lastPlacedRow;
   /**
    * Half the space left beside a 240-wide board and a 20-pixel margin; negative on narrow
    * screens, where the constructor clamps it to 0.
    */
   private int boardLeft = (GameCore.screenWidth - 20 - 240) / 2;
   /**
    * Static, so the most recently constructed screen sets the view size and offsets that paint and
    * update use.
    */
   private static int viewWidth;
   private static int viewHeight;
   public static int offsetX;
   public static int offsetY;

   static {
      ResourcePack.load("/img.on");
      Image cell = ResourcePack.getImage("cr");
      ResourcePack.reset();
      Graphics g = boardImage.getGraphics();

      // tile the 20x20 grid of 12px cells
      for(int x = 0; x < 240; x += 12) {
         for(int y = 0; y < 240; y += 12) {
            g.drawImage(cell, x, y, 0);
         }
      }

      viewWidth = 0;
   }

   /**
    * Fits the board view to the screen. Width is screenWidth - 4 and height is what the soft-key
    * bar leaves minus 3, each capped at 240. A capped side gets the larger offset, an uncapped
    * side starts at 1. E.g. a 320-wide screen gives boardLeft 30, view 240, offsetX 40, maxCameraX
    * 0; a 240-wide screen gives boardLeft 0, view 236, offsetX 1, maxCameraX 4.
    */
   public GomokuScreen() {
      if (this.boardLeft < 0) {
         this.boardLeft = 0;
      }

      viewWidth = GameCore.screenWidth - 4;
      viewHeight = GameCore.screenHeight - BaseScreen.softKeyBarHeight - 3;
      offsetX = 10 + this.boardLeft;
      offsetY = 25;
      if (viewWidth > 240) {
         viewWidth = 240;
      } else {
         offsetX = 1;
      }

      if (viewHeight > 240) {
         viewHeight = 240;
      } else {
         offsetY = 1;
      }

      this.maxCameraX = 240 - viewWidth;
      this.maxCameraY = 240 - viewHeight;
   }

   public final void onShow() {
      // The table scene's round is reset before the base show logic runs.
      CaroTableScene.instance.resetRound();
      super.onShow();
   }

   /**
    * Starts a round: clears every cell to -1 along with the win line and last-move marker, centres
    * the cursor on cell (10,10), aims the camera there and sets the deadline to now plus time
    * seconds. The alert chosen depends on whether player, who moves first, is the local account.
    */
   public final void startTurn(int player, byte time) {
      this.inProgress = true;
      this.middleCommand = this.attackButton;
      this.leftCommand = this.menuButton;
      this.winDirY = -1;
      this.winDirX = -1;
      this.winRow = -1;
      this.winCol = -1;
      this.lastPlacedCol = -1;
      this.activePlayerId = player;
      turnSeconds = time;
      this.cursorCol = 10;
      this.cursorRow = 10;
      this.targetX = this.cursorCol * 12 - (viewWidth >> 1);
      this.targetY = this.cursorRow * 12 - (viewHeight >> 1);

      for(int col = 0; col < 20; ++col) {
         for(int row = 0; row < 20; ++row) {
            this.board[col][row] = -1;
         }
      }

      turnEndTime = System.currentTimeMillis() + time * 1000;
      if (player == GameMidlet.account.id) {
         BaseScene.showAlert("B\u1ea1n \u0111\u00e1nh tr\u01b0\u1edbc.");
      } else {
         BaseScene.showAlert("\u0110\u1ed1i th\u1ee7 \u0111\u00e1nh tr\u01b0\u1edbc.");
      }

   }

   public final void update() {
      super.update();
      boolean moved = false;
      // A tap inside the view maps to a cell through the camera: col = (cameraX + pointerX -
      // offsetX) / 12, so camera 40, pointer 70, offset 40 gives 70 / 12 = column 5. Cells off the
      // 20x20 grid leave the cursor alone.
      if (GameCore.pointerPressed && GameCore.isPointerIn(offsetX, offsetY, viewWidth, viewHeight)) {
         moved = true;
         int col = (this.cameraX + GameCore.pointerX - offsetX) / 12;
         int row = (this.cameraY + GameCore.pointerY - offsetY) / 12;
         if (col >= 0 && col < 20 && row >= 0 && row < 20) {
            // tapping the already selected cell plays it
            if (this.cursorCol == col && this.cursorRow == row) {
               this.attackButton.action.execute();
            }

            this.cursorCol = col;
            this.cursorRow = row;
         }
      }

      // Keys 2 and 8 lower and raise the row, wrapping between 0 and 19. Keys 4 and 6 lower and
      // raise the column but stop at 0 and 19, returning there without re-aiming the camera. Only
      // one key is handled per update.
      if (GameCore.keyPressed[2]) {
         GameCore.resetInput();
         --this.cursorRow;
         if (this.cursorRow < 0) {
            this.cursorRow = 19;
         }

         moved = true;
      } else if (GameCore.keyPressed[8]) {
         GameCore.resetInput();
         ++this.cursorRow;
         if (this.cursorRow > 19) {
            this.cursorRow = 0;
         }

         moved = true;
      } else if (GameCore.keyPressed[4]) {
         GameCore.resetInput();
         --this.cursorCol;
         if (this.cursorCol < 0) {
            this.cursorCol = 0;
            return;
         }

         moved = true;
      } else if (GameCore.keyPressed[6]) {
         GameCore.resetInput();
         ++this.cursorCol;
         if (this.cursorCol > 19) {
            this.cursorCol = 19;
            return;
         }

         moved = true;
      }

      // A cursor change re-aims the camera so the cursor cell sits at the view's centre; tick does
      // the scrolling.
      if (moved) {
         this.targetX = this.cursorCol * 12 - (viewWidth >> 1);
         this.targetY = this.cursorRow * 12 - (viewHeight >> 1);
      }

   }

   // Each direction scans to the first cell past the run on both sides;
   // a side is blocked when that cell holds the other player's stone.
   private boolean checkWin(int col, int row) {
      // Checks the four lines through the new stone in turn: across, down, a diagonal where column
      // and row change together, and one where they change in opposite ways. start and end stop at
      // the first cell off the board or not holding this stone, so the run length is end - start -
      // 1 and end - start == 6 means exactly five.
      int stone = this.board[col][row];

      boolean startBlocked = false;
      boolean endBlocked = false;
      int start = col;
      int end = col;
      for(; start >= 0 && this.board[start][row] == stone; --start) {
      }

      if (start >= 0) {
         startBlocked = this.board[start][row] != stone && this.board[start][row] != -1;
      }

      for(; end <= 19 && this.board[end][row] == stone; ++end) {
      }

      if (end <= 19) {
         endBlocked = this.board[end][row] != stone && this.board[end][row] != -1;
      }

      // Six or more in a row only raises an alert, and five with both ends blocked raises another;
      // either way the scan goes on to the next direction. A board edge does not count as
      // blocking. E.g. stones in columns 3..7 of row 4 give start 2, end 8 and a line from (3,4)
      // with direction (1,0).
      if (end - start > 6) {
         BaseScene.showAlert("6 qu\u00e2n kh\u00f4ng th\u1eafng");
      } else if (end - start == 6) {
         if (!startBlocked || !endBlocked) {
            this.winCol = start + 1;
            this.winRow = row;
            this.winDirX = 1;
            this.winDirY = 0;
            return true;
         }

         BaseScene.showAlert("Ch\u1eb7n 2 \u0111\u1ea7u kh\u00f4ng th\u1eafng");
      }

      startBlocked = false;
      endBlocked = false;
      start = row;
      end = row;
      for(; start >= 0 && this.board[col][start] == stone; --start) {
      }

      if (start >= 0) {
         startBlocked = this.board[col][start] != stone && this.board[col][start] != -1;
      }

      for(; end <= 19 && this.board[col][end] == stone; ++end) {
      }

      if (end <= 19) {
         endBlocked = this.board[col][end] != stone && this.board[col][end] != -1;
      }

      if (end - start > 6) {
         BaseScene.showAlert("6 qu\u00e2n kh\u00f4ng th\u1eafng");
      } else if (end - start == 6) {
         if (!startBlocked || !endBlocked) {
            this.winCol = col;
            this.winRow = start + 1;
            this.winDirX = 0;
            this.winDirY = 1;
            return true;
         }

         BaseScene.showAlert("Ch\u1eb7n 2 \u0111\u1ea7u kh\u00f4ng th\u1eafng");
      }

      startBlocked = false;
      endBlocked = false;
      start = col;
      end = col;
      int step = 0;
      // For stones (3,3)..(7,7) placed at (5,5), the scans end with start 2, end 8 and step 3, so
      // the line is stored from its last cell (7,7) with direction (-1,-1).
      for(; start >= 0 && row - step >= 0 && this.board[start][row - step] == stone; --start, ++step) {
      }

      if (start >= 0 && row - step >= 0) {
         startBlocked = this.board[start][row - step] != stone && this.board[start][row - step] != -1;
      }

      for(step = 0; end <= 19 && row + step <= 19 && this.board[end][row + step] == stone; ++step, ++end) {
      }

      if (end <= 19 && row + step <= 19) {
         endBlocked = this.board[end][row + step] != stone && this.board[end][row + step] != -1;
      }

      if (end - start > 6) {
         BaseScene.showAlert("6 qu\u00e2n kh\u00f4ng th\u1eafng");
      } else if (end - start == 6) {
         if (!startBlocked || !endBlocked) {
            this.winCol = end - 1;
            this.winRow = row + step - 1;
            this.winDirX = -1;
            this.winDirY = -1;
            return true;
         }

         BaseScene.showAlert("Ch\u1eb7n 2 \u0111\u1ea7u kh\u00f4ng th\u1eafng");
      }

      startBlocked = false;
      endBlocked = false;
      start = col;
      end = col;
      step = 0;
      // Here column rises as row falls; a run (3,7)..(7,3) placed at (5,5) is stored from (7,3)
      // with direction (-1,1), which paint follows four cells to (3,7).
      for(; start >= 0 && row + step <= 19 && this.board[start][row + step] == stone; --start, ++step) {
      }

      if (start >= 0 && row + step <= 19) {
         startBlocked = this.board[start][row + step] != stone && this.board[start][row + step] != -1;
      }

      for(step = 0; end <= 19 && row - step >= 0 && this.board[end][row - step] == stone; ++step, ++end) {
      }

      if (end <= 19 && row - step >= 0) {
         endBlocked = this.board[end][row - step] != stone && this.board[end][row - step] != -1;
      }

      if (end - start > 6) {
         BaseScene.showAlert("6 qu\u00e2n kh\u00f4ng th\u1eafng");
      } else if (end - start == 6) {
         if (!startBlocked || !endBlocked) {
            this.winCol = end - 1;
            this.winRow = row - step + 1;
            this.winDirX = -1;
            this.winDirY = 1;
            return true;
         }

         BaseScene.showAlert("Ch\u1eb7n 2 \u0111\u1ea7u kh\u00f4ng th\u1eafng");
      }

      return false;
   }

   /**
    * Acts only on the local player's turn and an empty cursor cell. activePlayerId becomes -1
    * right after placing, so no second move is accepted until applyOpponentMove or startTurn hands
    * the turn back. A winning move sends the win line along with the cell; any other sends just
    * the cell, whose 0..19 values fit the byte casts.
    */
   public final void playMove() {
      GameCore.resetInput();
      if (this.activePlayerId == GameMidlet.account.id) {
         if (this.board[this.cursorCol][this.cursorRow] != -1) {
            return;
         }

         this.board[this.cursorCol][this.cursorRow] = this.activePlayerId;
         this.lastPlacedCol = this.cursorCol;
         this.lastPlacedRow = this.cursorRow;
         this.activePlayerId = -1;
         if (this.checkWin(this.cursorCol, this.cursorRow)) {
            PacketSender.instance.sendWinMove(roomLevel, roomIndex, this.winCol, this.winRow, this.winDirX, this.winDirY, this.cursorCol, this.cursorRow);
            return;
         }

         PacketSender.instance.sendMove(roomLevel, roomIndex, (byte)this.cursorCol, (byte)this.cursorRow);
      }

   }

   /**
    * Soft keys follow the round state each tick: attack and menu while inProgress, wait and no
    * left key otherwise, and never a right key. Once passed, the deadline is cleared; currentTime
    * is refreshed only while a deadline is set, because of the short-circuit test.
    */
   public final void tick() {
      if (this.moveTimer > 0) {
         --this.moveTimer;
      }

      this.middleCommand = this.attackButton;
      this.rightCommand = null;
      if (!this.inProgress) {
         this.middleCommand = this.waitButton;
         this.leftCommand = null;
      } else {
         this.leftCommand = this.menuButton;
      }

      if (turnEndTime != 0L && (currentTime = System.currentTimeMillis()) > turnEndTime) {
         turnEndTime = 0L;
      }

      // ease the camera towards the target in 1/16 pixel steps
      if (this.cameraX != this.targetX || this.cameraY != this.targetY) {
         // Each tick covers about a quarter of the remaining gap: the gap times 4 in sixteenths,
         // whole pixels applied and the low 4 bits kept. E.g. camera 0, target 100: 400 / 16 = 25
         // pixels; the next gap of 75 gives 300, so 18 pixels with 12 sixteenths carried. The
         // result is then clamped to 0..maxCamera.
         this.velocityX = this.targetX - this.cameraX << 2;
         this.velocityY = this.targetY - this.cameraY << 2;
         this.fracX += this.velocityX;
         this.cameraX += this.fracX >> 4;
         this.fracX &= 15;
         this.fracY += this.velocityY;
         this.cameraY += this.fracY >> 4;
         this.fracY &= 15;
         if (this.cameraX > this.maxCameraX) {
            this.cameraX = this.maxCameraX;
         }

         if (this.cameraX < 0) {
            this.cameraX = 0;
         }

         if (this.cameraY > this.maxCameraY) {
            this.cameraY = this.maxCameraY;
         }

         if (this.cameraY < 0) {
            this.cameraY = 0;
         }
      }

   }

   /**
    * While a round is in progress any key opens the chat menu, with this screen as the
    * StringListener whose onString handles the text.
    */
   public final void onKey(int key) {
      if (this.inProgress) {
         ChatMenu.getInstance().open(key, this);
      }
   }

   /**
    * Board drawing clips to the view and translates by offset minus camera, so board coordinates
    * land on screen and only the visible part of the 240-pixel board shows.
    */
   public final void paint(Graphics g) {
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight - BaseScreen.lineHeight);
      GameCore.renderer.drawBackground(g);
      g.setClip(offsetX, offsetY, viewWidth + 1, viewHeight + 1);
      g.translate(-this.cameraX, -this.cameraY);
      g.translate(offsetX, offsetY);
      g.drawImage(boardImage, 0, 0, 0);
      if (this.lastPlacedCol != -1) {
         g.drawImage(caroIcons[2], this.lastPlacedCol * 12, this.lastPlacedRow * 12, 0);
      }

      // The line runs from the centre of the win cell four cells along the stored direction,
      // covering all five stones.
      if (this.winCol != -1) {
         g.setColor(12723746);
         g.drawLine(this.winCol * 12 + 6, this.winRow * 12 + 6, (this.winCol + (this.winDirX << 2)) * 12 + 6, (this.winRow + (this.winDirY << 2)) * 12 + 6);
      }

      // Stones are centred in their cell, since anchor 3 is HCENTER | VCENTER; icon 0 marks the
      // local player's stones and icon 1 any other id.
      for(int col = 0; col < 20; ++col) {
         for(int row = 0; row < 20; ++row) {
            if (this.board[col][row] != -1) {
               g.drawImage(caroIcons[this.board[col][row] == GameMidlet.account.id ? 0 : 1], col * 12 + 6, row * 12 + 6, 3);
            }
         }

         g.setColor(12573412);
      }

      // The cursor colour shows whether it is the local player's turn; the outline starts one
      // pixel outside the cell.
      g.setColor(this.activePlayerId == GameMidlet.account.id ? 16774488 : 11184810);
      g.drawRect(this.cursorCol * 12 - 1, this.cursorRow * 12 - 1, 12, 12);
      // Back to screen coordinates for the frame, names and chat icon; each reset undoes any
      // translation left by the drawing before it.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
      g.setColor(3114306);
      g.drawRect(offsetX, offsetY, viewWidth, viewHeight);
      g.setColor(4365910);
      g.drawRect(offsetX - 1, offsetY - 1, viewWidth + 2, viewHeight + 2);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
      this.paintNames(g);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
      super.paintChatIcon(g);
   }

   /**
    * Applies a move for player and hands the turn to nextPlayer; coordinates outside 0..19 are
    * ignored. The deadline restarts from turnSeconds, the cursor and camera target jump to the
    * move, and checkWin runs only for its win line and alerts, its result unused.
    */
   public final void applyOpponentMove(int player, byte col, byte row, int nextPlayer) {
      if (col < 0 || col >= 20 || row < 0 || row >= 20) {
         return;
      }

      this.cursorCol = col;
      this.cursorRow = row;
      this.lastPlacedCol = col;
      this.lastPlacedRow = row;
      turnEndTime = System.currentTimeMillis() + turnSeconds * 1000;
      this.board[col][row] = player;
      this.activePlayerId = nextPlayer;
      this.checkWin(col, row);
      this.targetX = this.cursorCol * 12 - (viewWidth >> 1);
      this.targetY = this.cursorRow * 12 - (viewHeight >> 1);
   }

   /**
    * Blank or whitespace-only text is dropped; otherwise it is added to the table scene's messages
    * under the local account and sent to the current room.
    */
   public final void onString(String text) {
      if (!text.trim().equals("")) {
         CaroTableScene.instance.addMessage(GameMidlet.account.id, text);
         NetClient.getInstance().sendChat(roomLevel, roomIndex, text);
      }

   }
}
