/*
 * Plays a chess game for the local player. startGame lays out pieces from a fixed layout turned to
 * the player's side, keys or taps move a cursor, and two presses of playMove select a piece and
 * then send its move. movePiece, setPieceState, capturePiece and setResult apply reported changes
 * to both the drawn GamePiece list and the MoveRules state that supplies legal-target hints. board
 * maps each screen cell to a square number, so every square number is translated through it.
 * update drives the animation, the turn clock and the soft keys.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChessBoardScreen extends BaseScene {
	/**
	 * Piece code for each screen cell as side 1 sees it; 99 marks an empty cell.
	 */
	private static int[][] baseLayout = { { 8, 10, 9, 7, 6, 9, 10, 8 },
			{ 11, 11, 11, 11, 11, 11, 11, 11 }, { 99, 99, 99, 99, 99, 99, 99, 99 },
			{ 99, 99, 99, 99, 99, 99, 99, 99 },
			{ 99, 99, 99, 99, 99, 99, 99, 99 },
			{ 99, 99, 99, 99, 99, 99, 99, 99 },
			{ 5, 5, 5, 5, 5, 5, 5, 5 }, { 2, 4, 3, 1, 0, 3, 4, 2 } };
	/**
	 * Built in startGame by passing the base layout through Utils.rotateMatrix twice; used for
	 * side 0.
	 */
	private static int[][] mirroredBaseLayout;
	/**
	 * Square number for each screen cell as side 1 sees it, 0 to 63 row by row.
	 */
	private static int[][] indexGrid = { { 0, 1, 2, 3, 4, 5, 6, 7 },
			{ 8, 9, 10, 11, 12, 13, 14, 15 }, { 16, 17, 18, 19, 20, 21, 22, 23 },
			{ 24, 25, 26, 27, 28, 29, 30, 31 },
			{ 32, 33, 34, 35, 36, 37, 38, 39 },
			{ 40, 41, 42, 43, 44, 45, 46, 47 },
			{ 48, 49, 50, 51, 52, 53, 54, 55 },
			{ 56, 57, 58, 59, 60, 61, 62, 63 } };
	private static int[][] mirroredIndexGrid;
	/**
	 * Indexed by side: entry 0 is the rotated copy and entry 1 the base.
	 */
	private static int[][][] layouts;
	private static int[][][] indexGrids;
	public static ChessBoardScreen instance;
	private int[][] layout;
	private int cursorX;
	private int cursorY;
	private int selectedX;
	private int selectedY;
	private int lastMoveX;
	private int lastMoveY;
	private boolean active;
	public boolean selecting = false;
	private MenuItem deselectCommand;
	private MenuItem confirmCommand;
	/**
	 * Source and target square numbers of the move that playMove is building.
	 */
	private byte pendingFrom;
	private byte pendingTo;
	private static Image winLoseImage;
	/**
	 * Vertical bob of the turn pointer; update cycles it over ten frames.
	 */
	private int bobOffset;
	private int frameCounter;
	/**
	 * MoveSquare entries for the cells that the piece under the cursor may reach.
	 */
	private Vector moves;
	private MoveRules state = new MoveRules();
	private GamePiece selectedPiece;
	/**
	 * Anchor point of each seat layout's result badge.
	 */
	private Slot[] hotspots;
	private int turnSeconds;
	public int squareSize;
	int originX;
	int originY;
	/**
	 * Index of the local player's seat, which picks the layout and the board grid.
	 */
	int side;
	public static Vector pieces;
	/**
	 * board[row][col] gives the square number shown at that screen cell.
	 */
	public int[][] board;
	/**
	 * Squares given by setHighlight; -1 means none.
	 */
	private byte highlightFrom;
	private byte highlightTo;

	public ChessBoardScreen() {
		this.moves = new Vector();
		this.active = true;
		Slot[] defaultSlots = {
				new Slot(GameCore.centerX, 5, 0),
				new Slot(18, GameCore.centerY - 20, 0),
				new Slot(GameCore.centerX, GameCore.screenHeight - 55, 0),
				new Slot(GameCore.screenWidth - 5, GameCore.centerY - 20, 1) };
		this.hotspots = new Slot[] {
				new Slot(GameCore.centerX, 18, 3),
				new Slot(20, GameCore.centerY - 35, 6),
				new Slot(GameCore.centerX, GameCore.screenHeight - BaseScreen.softKeyBarHeight - 22, 40),
				new Slot(GameCore.screenWidth - 20, GameCore.centerY - 35, 10) };
		this.selectedPiece = null;
		this.deselectCommand = new MenuItem("B\u1ecf ch\u1ecdn", new DeselectAction(this));
		this.confirmCommand = new MenuItem("Ch\u1ecdn", new ConfirmAction(this));
		int availableW = GameCore.screenWidth;
		int availableH = GameCore.screenHeight - 30;
		// Uses 26-pixel squares when a 9 by 10 grid of them fits the screen less 30 pixels,
		// otherwise 16: 240x320 gives min(26, 29) = 26, while 176x208 gives min(19, 17), so 16.
		int squareWidth = availableW / 9;
		int squareHeight = availableH / 10;
		int cellSize = Math.min(squareWidth, squareHeight);
		ResourcePack.load("/img.on");
		if (cellSize >= 26) {
			this.squareSize = 26;
		} else {
			this.squareSize = 16;
		}
	}

	static void clearRightCommand(ChessBoardScreen screen, MenuItem item) {
		screen.rightCommand = null;
	}

	public final void startGame(int firstPlayerId, int seconds) {
		BaseScene.clearReadyFlags();
		BaseScene.turnSeconds = seconds;
		this.turnSeconds = seconds;
		BaseScene.turnEndTime = System.currentTimeMillis() + BaseScene.turnSeconds * 1000;
		this.inProgress = true;
		this.activePlayerId = firstPlayerId;
		this.highlightFrom = -1;
		this.highlightTo = -1;
		// Clears every seat's result and finds the local seat index, which becomes side.
		for (int i = 0; i < BaseScene.seats.size(); i++) {
			Player member = (Player) BaseScene.seats.elementAt(i);
			member.result = -1;
			if (member.id == GameMidlet.account.id) {
				this.side = i;
			}
		}
		ChessBoardScreen.pieces.removeAllElements();
		ChessBoardScreen.mirroredBaseLayout = Utils.rotateMatrix(Utils.rotateMatrix(baseLayout));
		ChessBoardScreen.mirroredIndexGrid = Utils.rotateMatrix(Utils.rotateMatrix(indexGrid));
		ChessBoardScreen.layouts = new int[][][] { ChessBoardScreen.mirroredBaseLayout,
				baseLayout };
		ChessBoardScreen.indexGrids = new int[][][] { ChessBoardScreen.mirroredIndexGrid,
				indexGrid };
		// Centres the 8-square board horizontally and within the height above the soft-key bar.
		this.originX = (GameCore.screenWidth - (this.squareSize << 3)) / 2;
		this.originY = (GameCore.screenHeight - BaseScreen.softKeyBarHeight - (this.squareSize << 3)) / 2;
		this.lastMoveX = 0;
		this.lastMoveY = 0;
		this.layout = ChessBoardScreen.layouts[this.side];
		this.board = ChessBoardScreen.indexGrids[this.side];
		this.cursorX = this.originX;
		// The cursor starts on screen row 6, column 0.
		this.cursorY = this.originY + 6 * this.squareSize;
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				int idx = this.layout[row][col];
				// 99 marks an empty square
				if (idx != 99) {
					// Each piece is placed at the pixel position of its screen cell, which is how
					// pieceAt later finds it.
					ChessBoardScreen.pieces.addElement(new GamePiece(this.originX + col
							* this.squareSize, this.originY + row * this.squareSize, idx));
				}
			}
		}
		updateSeatLayout();
		BaseScene.clearReadyFlags();
		BaseScene.findSeat(firstPlayerId);
		if (firstPlayerId == GameMidlet.account.id) {
			BaseScene.showAlert("B\u1ea1n \u0111\u00e1nh tr\u01b0\u1edbc.");
		} else {
			BaseScene.showAlert("\u0110\u1ed1i th\u1ee7 \u0111\u00e1nh tr\u01b0\u1edbc.");
		}
		// The rules state is reset before the first targets are computed.
		state.reset();
		this.computeMoves();
	}

	public final void setResult(int playerId, byte result) {
		Player member = BaseScene.findSeat(playerId);
		if (member != null) {
			member.result = result;
			member.ready = false;
		}
		// Stops the turn clock; update then shows the continue button.
		BaseScene.turnEndTime = 0L;
		this.ended = true;
	}

	public final void setTurn(int playerId, byte seconds) {
		this.activePlayerId = playerId;
		// Only the local player's turn restores the attack button and hides the right command.
		if (this.activePlayerId == GameMidlet.account.id) {
			this.middleCommand = attackButton;
			this.rightCommand = null;
		}
		BaseScene.turnSeconds = seconds;
		this.turnSeconds = seconds;
		BaseScene.turnEndTime = System.currentTimeMillis() + seconds * 1000L;
	}

	public final void movePiece(int moverId, byte srcSquare, byte dstSquare, int nextPlayerId) {
		BaseScene.turnSeconds = this.turnSeconds;
		BaseScene.turnEndTime = System.currentTimeMillis() + BaseScene.turnSeconds * 1000;
		this.activePlayerId = nextPlayerId;
		// Looked up before any change, by the piece still standing on the source cell.
		GamePiece movingPiece = pieceAt(srcSquare);
		// keep the moving piece last so it is painted on top
		for (int i = 0; i < pieces.size(); i++) {
			GamePiece piece = (GamePiece) pieces.elementAt(i);
			if (piece.getBoardCell() == srcSquare) {
				GamePiece last = (GamePiece) pieces.elementAt(pieces.size() - 1);
				pieces.setElementAt(piece, pieces.size() - 1);
				pieces.setElementAt(last, i);
			}
		}
		// The last-move dot marks the source cell; the piece has not moved yet because update runs
		// the animation.
		this.lastMoveX = this.pieceAt(srcSquare).posX;
		this.lastMoveY = this.pieceAt(srcSquare).posY;
		for (int i = 0; i < 8; i++) {
			for (int col = 0; col < 8; col++) {
				// Sets the animation target to the destination's screen cell; break leaves only
				// the inner loop, which is enough because each square appears once.
				if (this.board[i][col] == dstSquare) {
					movingPiece.targetX = col * this.squareSize + this.originX;
					movingPiece.targetY = i * this.squareSize + this.originY;
					movingPiece.moving = true;
					break;
				}
			}
		}
		// A piece already on the destination is flagged as selected.
		if (this.pieceAt(dstSquare) != null) {
			this.pieceAt(dstSquare).selected = true;
		}

		// MoveRules cells use square numbers directly, and the source is cleared to 0.
		state.cells[dstSquare] = state.cells[srcSquare];
		state.cells[srcSquare] = 0;
		this.state.enPassantSquare = -1;
		byte piece = this.state.cells[dstSquare];
		// A kind-6 piece that moves two rows sets enPassantSquare eight squares from its
		// destination: dst - 8 when side is 0 and dst + 8 when side is 1, e.g. 28 gives 20 or 36.
		if (MoveRules.isKind(piece, 6)) {
			int distance = this.state.rowDistance(srcSquare, dstSquare);
			if (distance == 2) {
				if (this.side == 0) {
					this.state.enPassantSquare = dstSquare - 8;
				} else if (this.side == 1) {
					this.state.enPassantSquare = dstSquare + 8;
				}
			}
		}
		// Targets are recomputed so the hints match the new position.
		this.computeMoves();
	}

	public final void handleInput() {
		if (this.inProgress && GameCanvas.instance.hasPointerEvents()
				&& GameCore.pointerPressed && this.activePlayerId == GameMidlet.account.id) {
			// Taps count only on the local turn; they either pick a square or choose a promotion
			// piece.
			if (!GamePiece.promoting) {
				int x = GameCore.pointerX;
				int y = GameCore.pointerY;
				if (x >= this.originX
					&& x < this.originX + 8 * this.squareSize
					&& y >= this.originY
					&& y < this.originY + 8 * this.squareSize) {
					// Pixel to screen cell: with originX 20 and squareSize 26, a tap at x 75 gives
					// column 2.
					x = (GameCore.pointerX - this.originX) / this.squareSize;
					y = (GameCore.pointerY - this.originY) / this.squareSize;
					int square = this.board[y][x];
					// Finds that square's cell again to move the cursor there; in this loop x is
					// the row and y the column.
					for (x = 0; x < 8; x++) {
						for (y = 0; y < 8; y++) {
							if (this.board[x][y] == square) {
								this.cursorX = this.originX + y
										* this.squareSize;
								this.cursorY = this.originY + x
										* this.squareSize;
								this.computeMoves();
								break;
							}
						}
					}
					// The tap then acts like the middle key: the first tap selects and the second
					// moves.
					this.playMove();
				}
			} else if (GameCore.pointerPressed) {
				// The promotion choices form a row of four squares centred across the screen; the
				// first tap picks one and shows the confirm command, and a second tap on the same
				// one submits it.
				int width = 4 * this.squareSize;
				int x = GameCore.screenWidth / 2 - width / 2;
				int y = (GameCore.screenHeight - BaseScreen.lineHeight * 3) / 2;
				if (GameCore.pointerX > x && GameCore.pointerX < x + width && GameCore.pointerY > y
						&& GameCore.pointerY < y + this.squareSize) {
					if (GamePiece.promotionChoice != (GameCore.pointerX - x)
							/ this.squareSize) {
						GamePiece.promotionChoice = (GameCore.pointerX - x)
								/ this.squareSize;
						this.middleCommand = this.confirmCommand;
					} else {
						this.submitPromotion();
					}
				}
			}
		}
		super.handleInput();
		if (!this.inProgress) {
			return;
		}
		if (GamePiece.promoting) {
			// While promoting, left and right cycle the choice through 0 to 3 and wrap around.
			if (GameCore.keyPressed[4]) {
				GameCore.keyPressed[4] = false;
				GamePiece.promotionChoice--;
				if (GamePiece.promotionChoice < 0) {
					GamePiece.promotionChoice = 3;
				}
			}
			if (GameCore.keyPressed[6]) {
				GameCore.keyPressed[6] = false;
				GamePiece.promotionChoice++;
				if (GamePiece.promotionChoice > 3) {
					GamePiece.promotionChoice = 0;
				}
			}
		} else {
			// Arrow keys move the cursor one square, clamped to the board edges, and refresh the
			// targets.
			if (GameCore.keyPressed[4]) {
				this.cursorX -= this.squareSize;
				if (this.cursorX < this.originX) {
					this.cursorX = this.originX;
				}
				this.computeMoves();
			}
			if (GameCore.keyPressed[6]) {
				this.cursorX += this.squareSize;
				if (this.cursorX > this.originX + 7 * this.squareSize) {
					this.cursorX = this.originX + 7 * this.squareSize;
				}
				this.computeMoves();
			}
			if (GameCore.keyPressed[2]) {
				this.cursorY -= this.squareSize;
				if (this.cursorY < this.originY) {
					this.cursorY = this.originY;
				}
				this.computeMoves();
			}
			if (GameCore.keyPressed[8]) {
				this.cursorY += this.squareSize;
				if (this.cursorY > this.originY + 7 * this.squareSize) {
					this.cursorY = this.originY + 7 * this.squareSize;
				}
				this.computeMoves();
			}
			GameCore.resetInput();
		}
	}

	/**
	 * Finds the pixel position of the square's screen cell, then the piece standing exactly there,
	 * or null; a piece caught mid-animation is not matched.
	 */
	private GamePiece pieceAt(int square) {
		int x = 0;
		int y = 0;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if (this.board[i][j] == square) {
					x = this.originX + j * this.squareSize;
					y = this.originY + i * this.squareSize;
					break;
				}
			}
		}
		for (int i = 0; i < pieces.size(); i++) {
			GamePiece piece = (GamePiece) pieces.elementAt(i);
			if (piece.posX == x && piece.posY == y) {
				return piece;
			}
		}
		return null;
	}

	private void highlightSquare(Graphics g, int square) {
		for (int i = 0; i < 8; i++) {
			for (int col = 0; col < 8; col++) {
				if (square == this.board[i][col]) {
					// Picks one of two tints by the parity of the cell's row and column, following
					// the board's checker pattern.
					if (col % 2 == 0) {
						if (i % 2 == 0) {
							g.setColor(0x598585);
							g.fillRect(this.originX + col * this.squareSize,
									this.originY + i * this.squareSize,
									this.squareSize, this.squareSize);
						} else {
							g.setColor(0xB9E4E5);
							g.fillRect(this.originX + col * this.squareSize,
									this.originY + i * this.squareSize,
									this.squareSize, this.squareSize);
						}
					} else if (i % 2 == 0) {
						g.setColor(0xB9E4E5);
						g.fillRect(this.originX + col * this.squareSize,
								this.originY + i * this.squareSize, this.squareSize,
								this.squareSize);
					} else {
						g.setColor(0x598585);
						g.fillRect(this.originX + col * this.squareSize,
								this.originY + i * this.squareSize, this.squareSize,
								this.squareSize);
					}
					break;
				}
			}
		}
	}

	private GamePiece pieceAtCursor() {
		for (int i = 0; i < pieces.size(); i++) {
			GamePiece p = (GamePiece) pieces.elementAt(i);
			if (p.posX == this.cursorX && p.posY == this.cursorY) {
				return p;
			}
		}
		return null;
	}

	private byte cursorSquare() {
		// Converts the cursor's pixel position back to a screen cell and reads its square number.
		return (byte) this.board[(this.cursorY - this.originY) / this.squareSize][(this.cursorX - this.originX)
				/ this.squareSize];
	}

	private void computeMoves() {
		// While a piece is selected the list is frozen, so its targets stay shown as the cursor
		// moves.
		if (this.selecting) {
			return;
		}
		this.moves.removeAllElements();
		byte from = this.cursorSquare();
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				int to = this.board[x][y];
				// Tests all 64 squares as targets of the square under the cursor, for the local
				// side.
				if (state.isValidMove(from, (byte) to, this.side)) {
					MoveSquare target;
					(target = new MoveSquare()).square = to;
					this.moves.addElement(target);
				}
			}
		}
	}

	public final void playMove() {
		if (this.activePlayerId != GameMidlet.account.id) {
			return;
		}
		if (this.active) {
			if (!this.selecting) {
				this.middleCommand.text = "\u0110\u00e1nh";
				// First press: picks the piece under the cursor; an empty square does nothing.
				this.selectedPiece = this.pieceAtCursor();
				if (this.selectedPiece == null) {
					return;
				}
				// Only an own piece starts a selection, which remembers its square and position
				// for the red outline.
				if (this.selectedPiece.isOwnPiece()) {
					this.selecting = true;
					this.rightCommand = this.deselectCommand;
					this.pendingFrom = this.cursorSquare();
					this.selectedX = this.cursorX;
					this.selectedY = this.cursorY;
				}
				// A piece with image row 0 also sends a select request to the room; others clear
				// the highlights set by setHighlight.
				if (this.selectedPiece.imageRow == 0) {
					NetClient.instance.sendSelect(BaseScene.roomLevel, BaseScene.roomIndex);
				} else {
					this.highlightFrom = -1;
					this.highlightTo = -1;
				}
			} else {
				// Second press: ends the selection and sends the move from the stored square to
				// the cursor square.
				this.middleCommand.text = "Ch\u1ecdn";
				this.selecting = false;
				this.rightCommand = null;
				this.selectedPiece = this.pieceAtCursor();
				this.pendingTo = this.cursorSquare();
				this.highlightFrom = -1;
				this.highlightTo = -1;
				MoveSender.instance
				.sendMove(BaseScene.roomLevel, BaseScene.roomIndex, this.pendingFrom, this.pendingTo);
				// Target hints stay cleared until the next cursor move recomputes them.
				this.moves.removeAllElements();
			}
		}
	}

	public final void paint(Graphics g) {
		super.paint(g);
		GameCore.renderer.drawBackground(g);
		if (this.inProgress) {
			paintNames(g);
			g.setColor(0xFFFFFF);
			// A white border two pixels wide frames the board.
			g.fillRect(this.originX - 2, this.originY - 2,
					8 * this.squareSize + 4, 8 * this.squareSize + 4);
			for (int row = 0; row < 8; row++) {
				for (int col = 0; col < 8; col++) {
					if (col % 2 == 0) {
						if (row % 2 == 0) {
							g.setColor(0x707070);
							g.fillRect(this.originX + col * this.squareSize,
									this.originY + row * this.squareSize,
									this.squareSize, this.squareSize);
						} else {
							g.setColor(0xF0F0F0);
							g.fillRect(this.originX + col * this.squareSize,
									this.originY + row * this.squareSize,
									this.squareSize, this.squareSize);
						}
					} else if (row % 2 == 0) {
						g.setColor(0xF0F0F0);
						g.fillRect(this.originX + col * this.squareSize,
								this.originY + row * this.squareSize, this.squareSize,
								this.squareSize);
					} else {
						g.setColor(0x707070);
						g.fillRect(this.originX + col * this.squareSize,
								this.originY + row * this.squareSize, this.squareSize,
								this.squareSize);
					}
				}
			}
			// Legal targets are drawn only on the local turn, before the setHighlight squares and
			// the pieces.
			if (this.activePlayerId == GameMidlet.account.id) {
				for (int i = 0; i < this.moves.size(); i++) {
					this.highlightSquare(g, ((MoveSquare) this.moves.elementAt(i)).square);
				}
			}
			if (this.highlightFrom != -1 || this.highlightTo != -1) {
				if (this.highlightFrom != -1) {
					this.highlightSquare(g, this.highlightFrom);
				}
				if (this.highlightTo != -1) {
					this.highlightSquare(g, this.highlightTo);
				}
			}
			if (!this.ended) {
				String timeText = "";
				if (BaseScene.turnEndTime != 0) {
					g.setColor(0xFFFCAD);
					g.fillRect(10, 9, 20, 15);
					g.setColor(0x051300);
					g.drawRect(10, 9, 20, 15);
					// Seconds left: a deadline 7500 ms away gives -7500 / 1000 = -7, drawn as 7;
					// with no deadline the text is empty.
					long elapsed = (BaseScene.currentTime - BaseScene.turnEndTime) / 1000L;
					timeText += -elapsed;
				}
				BitmapFont.blackFont.drawString(g, timeText, 20, 10, 2);
			}
			paintPieces(g);
			int i;
			if (this.selecting) {
				g.setColor(0xFF0000);
				g.drawRect(this.cursorX, this.cursorY, this.squareSize - 1,
						this.squareSize - 1);
				g.drawRect(this.cursorX - 1, this.cursorY - 1, this.squareSize + 1,
						this.squareSize + 1);
				// The second outline is skipped when either stored coordinate is 0.
				if (this.selectedX != 0 && this.selectedY != 0) {
					g.drawRect(this.selectedX, this.selectedY, this.squareSize - 1,
							this.squareSize - 1);
					g.drawRect(this.selectedX - 1, this.selectedY - 1,
							this.squareSize + 1, this.squareSize + 1);
				}
			}
			if (this.lastMoveX != 0 && this.lastMoveY != 0) {
				g.setColor(16711680);
				g.fillRect(this.lastMoveX + this.squareSize / 2 - 2,
						this.lastMoveY + this.squareSize / 2 - 2, 4, 4);
			}
			if (this.activePlayerId == GameMidlet.account.id) {
				g.drawImage(Utils.pointerImage, this.cursorX + this.squareSize / 2,
						this.cursorY + this.squareSize - 5 + this.bobOffset, Graphics.HCENTER
						| Graphics.VCENTER);
			}
			for (i = 0; i < BaseScene.seats.size(); i++) {
				Player member;
				if ((member = (Player) BaseScene.seats.elementAt(i)).result != -1) {
					// Each result value picks a band 16 pixels high from the 60-pixel-wide badge
					// image, drawn at the seat's hotspot.
					g.drawRegion(winLoseImage,
							0,
							member.result << 4,
							60,
							16,
							0,
							this.hotspots[BaseScene.seatLayout[i]].x,
							this.hotspots[BaseScene.seatLayout[i]].y,
							Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		} else {
			paintSeatCards(g);
		}
		paintChatIcon(g);
	}

	protected final void onTick() {
		super.onTick();
	}

	private static void paintPieces(Graphics g) {
		for (int i = 0; i < pieces.size(); i++) {
			GamePiece piece;
			(piece = (GamePiece) pieces.elementAt(i)).paint(g);
		}
	}

	static {
		// The pack is loaded before the badge image is read from it.
		ResourcePack.load("/migo/migo");
		ChessBoardScreen.pieces = new Vector();
		ChessBoardScreen.winLoseImage = ResourcePack.getImage("winlose");
	}

	public final void update() {
		this.leftCommand = this.menuButton;
		if (this.inProgress) {
			if (this.activePlayerId == GameMidlet.account.id) {
				// Counts 1 to 10: the bob grows for frames 1 to 5 and shrinks for 6 to 10, so the
				// pointer moves 5 pixels and back every ten frames.
				this.frameCounter++;
				if (this.frameCounter <= 5) {
					this.bobOffset++;
				} else {
					this.bobOffset--;
				}
				if (this.frameCounter == 10) {
					this.frameCounter = 0;
				}
			}
			// An ended game shows continue, the local turn shows attack, otherwise there is no
			// middle command; promotion later overrides this with confirm.
			if (this.ended) {
				this.leftCommand = null;
				this.middleCommand = this.continueButton;
			} else if (this.activePlayerId == GameMidlet.account.id) {
				this.middleCommand = this.attackButton;
			} else {
				this.middleCommand = null;
			}
			if (BaseScene.turnEndTime != 0L
				&& (BaseScene.currentTime = System.currentTimeMillis()) > BaseScene.turnEndTime) {
				BaseScene.turnEndTime = 0L;
			}
			for (int i = 0; i < ChessBoardScreen.pieces.size(); i++) {
				((GamePiece) ChessBoardScreen.pieces.elementAt(i)).updateMove();
			}
			if (GamePiece.promoting) {
				this.middleCommand = this.confirmCommand;
			}
		} else {
			super.update();
		}
	}

	public final void setHighlight(byte from, byte to) {
		this.highlightFrom = from;
		this.highlightTo = to;
	}

	public final void setPieceState(int squareIndex, int type, int seat) {
		// Maps types 1 to 4 to a MoveRules code offset by seat times 6 (1 to 4, 2 to 1, 3 to 3, 4
		// to 2), e.g. type 2 for seat 1 gives 7; any other type leaves the cell unchanged.
		if (type == 1) {
			state.cells[squareIndex] = (byte) (4 + seat * 6);
		} else if (type == 2) {
			state.cells[squareIndex] = (byte) (1 + seat * 6);
		} else if (type == 3) {
			state.cells[squareIndex] = (byte) (3 + seat * 6);
		} else if (type == 4) {
			state.cells[squareIndex] = (byte) (2 + seat * 6);
		}
		// The drawn piece takes the type as its image row in every case.
		this.pieceAt(squareIndex).imageRow = type;
		computeMoves();
	}

	public final void capturePiece(byte square) {
		// Flags the piece and empties the rules cell; pieceAt must find a piece on that square.
		pieceAt(square).selected = true;
		state.cells[square] = 0;
	}

	public final void submitPromotion() {
		NetClient.instance
		.sendPromotion(BaseScene.roomLevel, BaseScene.roomIndex, this.cursorSquare(), (byte) (GamePiece.promotionChoice + 1));
		GamePiece.promoting = false;
		BaseScene.turnSeconds = this.turnSeconds;
	}
}
