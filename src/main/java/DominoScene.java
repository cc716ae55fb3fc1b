/*
 * Runs one domino table: it holds the local hand (rack) and the played line (pieces), draws the
 * hand in a horizontally scrolling strip and the board through an eased camera, and turns key and
 * touch input into tile selection and a move sent through MoveSender. Server events arrive through
 * startGame, placeTile, addDrawnTile, passTurn, onPlayerArrived and showResult, which change the
 * shared fields. update() runs each frame to animate tiles, ease the camera and scroll, run timers
 * and mark playable tiles, and paint() draws from the same fields. updateEndpoints works out where
 * a tile would attach at each open end, its orientation and the pip value it must match, using the
 * snake-layout counters that placeTile advances after each placement.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DominoScene extends BaseScene {
	
	public static DominoScene instance;
	
	/**
	 * Index into rack of the tile under the cursor; wrapSelection keeps it in range before use.
	 */
	private int selectedIndex;
	/**
	 * Rack position the local player's played tile was removed from; during closingGap every tile
	 * from here onward slides left.
	 */
	private int savedIndex;
	/**
	 * Screen position of the selected rack tile, copied from it each frame in update; paint draws
	 * the cursor frame here, and placeTile adds the camera offset to launch the local player's
	 * tile from it.
	 */
	private int cursorX;
	private int cursorY;
	/**
	 * Position of the open end currently chosen; isLeftTargetSelected and isRightTargetSelected
	 * compare it with the end coordinates to tell which side is chosen.
	 */
	private int targetX;
	private int targetY;
	/**
	 * Tiles on the board in play order; the new tile is appended at index placedCount, and
	 * leftPieceIndex and rightPieceIndex point at the outermost tile of each arm.
	 */
	private Vector pieces	=	new Vector();
	/**
	 * The local hand; startGame replaces it with the Vector passed in rather than filling it.
	 */
	private Vector rack		=	new Vector();
	/**
	 * True while a tile is lifted and waiting for an end to be chosen; it flips the cursor arrow
	 * and enables the side arrows for switching ends.
	 */
	private boolean	picking;
	/**
	 * After the local player plays, update slides the tiles after the gap left 5 px per frame for
	 * 5 frames, 25 px in all, which is one hand slot.
	 */
	private boolean	closingGap;
	/**
	 * Free camera mode: held keys and drags pan the board instead of choosing tiles.
	 */
	private boolean cameraMode;
	/**
	 * Stays false until the first rack tile finishes its deal slide; until then the cursor is
	 * hidden and the slide keeps running.
	 */
	private boolean	firstSettled;
	private int	gapFrames	=	0;
	private int tileWidth;
	private int tileHeight;
	/**
	 * Counts placements while firstPhase is on; the fourth one ends the straight opening row.
	 */
	private int firstMoveCount;
	/**
	 * Tiles laid on the current straight segment of each arm; reset to 0 at every bend.
	 */
	private int leftStep;
	private int rightStep;
	/**
	 * While true, both arms grow in a straight horizontal row; it ends after four placements.
	 */
	private boolean	firstPhase		=	true;
	/**
	 * Number of bends each arm has made; updateEndpoints uses it modulo 4 to pick the growth
	 * direction, and values above 11 reach the default case and leave that end as it was.
	 */
	private int leftTurns;
	private int rightTurns;
	/**
	 * Length of a long segment: 5 tiles when the arm's turn count is 3 or 7, otherwise 4.
	 */
	private int stepsPerTurn	=	4;
	/**
	 * Camera position and target in board pixels; the Accum fields carry the leftover sixteenths
	 * between frames of the easing in update.
	 */
	private int	cameraTargetY;
	private int	cameraY;
	private int	cameraYAccum;
	private int	cameraVelY;
	private int	cameraTargetX;
	private int	cameraX;
	private int	cameraXAccum;
	private int	cameraVelX;
	/**
	 * Horizontal scroll of the hand strip, eased like the camera and clamped to 0..scrollMaxX.
	 */
	private int	scrollTargetX;
	private int	scrollX;
	private int	scrollXAccum;
	private int	scrollVelX;
	private int	scrollMaxX;
	private MenuItem drawButton;
	/**
	 * Size of the frame at each open end, recomputed in paint from the end's direction; the edge
	 * tests and touch hit tests read these values as paint last left them.
	 */
	private int	leftBoxWidth;
	private int	rightBoxWidth;
	private int	leftBoxHeight;
	private int	rightBoxHeight;
	/**
	 * Cycles 0..6 while both ends are open and a tile is lifted; values up to 3 and above 3 draw
	 * the side arrows 5 px apart so they appear to bob.
	 */
	private int blinkFrame;
	/**
	 * Rank banner sheet: rows 17 px high and 100 px wide, one row per zero-based rank.
	 */
	private static Image sprites;
	
	static{
		// Runs once when the class loads, so the banner image exists before any instance paints.
		ResourcePack.load("/migo/migo");
		sprites = ResourcePack.getImage("toi");
	}
	
	/**
	 * Name label positions indexed by seat layout value: top, left, bottom, right; the third value
	 * goes to drawText as the anchor.
	 */
	private Slot slots[] = {
			new Slot(GameCore.centerX, 5, 0),
			new Slot(18, GameCore.centerY - 20, 0),
			new Slot(GameCore.centerX, GameCore.screenHeight - 40, 0),
			new Slot(GameCore.screenWidth - 5, GameCore.centerY - 20, 1)
	};

	private boolean resultShown;
	/**
	 * X of the first hand slot: the hand is centred at 25 px per tile, but never starts left of
	 * 20.
	 */
	private int	handStartX;
	/**
	 * Selects the next segment length for each arm: 1 means a short segment that bends after 2
	 * tiles, 0 means a long one that bends after stepsPerTurn tiles.
	 */
	private int leftAlternate	=	1;
	private int rightAlternate	=	1;
	/**
	 * Camera position when the current drag began; the drag moves the camera target from here by
	 * the pointer's movement.
	 */
	private int dragStartX			=	0;
	private int	dragStartY			=	0;
	private boolean	dragStarted			=	false;
	/**
	 * Once a drag reaches any edge the camera target snaps back to 0,0 and stays there until the
	 * pointer is released.
	 */
	private boolean	dragLocked			=	false;
	/**
	 * Tiles placed this round, which is also the index the next placed tile gets in pieces.
	 */
	private int placedCount;
	/**
	 * Set by updateEndpoints when a tile must be flipped so its matching face meets the end;
	 * placeTile applies it.
	 */
	private boolean	flipped;
	private int leftPieceIndex;
	private int rightPieceIndex;
	/**
	 * Sprite transform for a tile laid at each end: 0 (Sprite.TRANS_NONE, upright) or 5
	 * (Sprite.TRANS_ROT90, lying across).
	 */
	private byte leftDirection	=	5;
	private byte rightDirection	=	5;
	private boolean enableArrowA;
	private boolean enableArrowB;
	/**
	 * Top-left of the slot where a tile would attach at each end, in board coordinates before the
	 * camera offset.
	 */
	private int leftEndX;
	private int leftEndY;
	private int rightEndX;
	private int rightEndY;
	/**
	 * Pip value exposed at each end; resetBoard sets -1, and update marks a rack tile playable
	 * when any face equals either value.
	 */
	private int leftValue;
	private int rightValue;
	/**
	 * Side of the most recent placement as given to placeTile: 0 for the left arm, 1 for the
	 * right.
	 */
	private byte currentSide;
	private Card leftPiece;
	private Card rightPiece;
	/**
	 * One slide speed per dealt tile; the 7 entries cover the deal animation for hands of up to
	 * seven tiles.
	 */
	private int	[] dealSpeeds	=	new int[7];
	
	/**
	 * Frames counted after results are shown and busy is false; at 50 the round is cleared.
	 */
	private int idleFrames;
	private boolean gameOver;
	/**
	 * Set when a game starts; update waits for it to be false before counting down to the
	 * end-of-round screen.
	 */
	public boolean busy;
	
	/**
	 * True when both arm-end tiles sit less than 15 px from the left of the screen; for example a
	 * tile at targetX 100 with cameraX 90 is at 10 px. It stops the camera moving further that
	 * way.
	 */
	private boolean isAtLeftEdge(){
		
		Card leftCard	=	(Card)pieces.elementAt(leftPieceIndex);
		Card rightCard	=	(Card)pieces.elementAt(rightPieceIndex);
		
		int leftX = leftCard.targetX - cameraX;
		int rightX = rightCard.targetX - cameraX;
		
		if (leftX < 15 && rightX < 15)
			return true;
		
		return false;
	}
	
	/**
	 * Same test against the right screen edge, adding each end's frame width so the tile's right
	 * side is compared.
	 */
	private boolean isAtRightEdge(){
		Card leftCard	=	(Card)pieces.elementAt(leftPieceIndex);
		Card rightCard	=	(Card)pieces.elementAt(rightPieceIndex);
		
		int leftX = leftCard.targetX - cameraX + leftBoxWidth;
		int rightX = rightCard.targetX - cameraX + rightBoxWidth;
		
		if (leftX > GameCore.screenWidth - 15 && rightX > GameCore.screenWidth - 15)
			return true;
		
		return false;
	}
	
	/**
	 * Same test against the bottom, adding each end's frame height.
	 */
	private boolean isAtBottomEdge(){
		Card leftCard	=	(Card)pieces.elementAt(leftPieceIndex);
		Card rightCard	=	(Card)pieces.elementAt(rightPieceIndex);
		
		int leftY = leftCard.targetY - cameraY + leftBoxHeight;
		int rightY = rightCard.targetY - cameraY + rightBoxHeight;
		
		if (leftY > GameCore.screenHeight - 15 && rightY > GameCore.screenHeight - 15)
			return true;
		
		return false;
	}
	
	/**
	 * Same test against the top of the screen, using the tiles' top edges.
	 */
	private boolean isAtTopEdge(){
		Card leftCard	=	(Card)pieces.elementAt(leftPieceIndex);
		Card rightCard	=	(Card)pieces.elementAt(rightPieceIndex);
		
		int leftY = leftCard.targetY - cameraY;
		int rightY = rightCard.targetY - cameraY;
		
		if (leftY < 15 && rightY < 15)
			return true;
		
		return false;
	}

	/**
	 * Sets the same values the field initializers already gave.
	 */
	public DominoScene() {

		new Vector();
		leftDirection	=	5;
		rightDirection	=	5;
		dealSpeeds		=	new int[7];
	}

	/**
	 * Draws the names of occupied seats other than the local player; the active player's name is
	 * shown only when frameCount % 20 is above 10, so it blinks on for 9 frames of every 20.
	 */
	public void drawPlayers(Graphics g) {
		for (int i = 0; i < BaseScene.seats.size(); i++) {
			Player pl	=	(Player)BaseScene.seats.elementAt(i);
			// the player whose turn it is blinks
			if (pl.id != -1
					&& (GameCore.frameCount % 20 > 10 || pl.id != activePlayerId)
					&& pl.id != GameMidlet.account.id) {
				// seatLayout maps a seat index to its screen position, which picks the label slot.
				Slot slot = slots[BaseScene.seatLayout[i]];
				pl.drawText(g, pl.displayName, slot.x, slot.y, slot.anchor, pl.id == ownerId);
			}
		}
	}

	/**
	 * Draws in layers: seats and rank banners, the hand shifted by scrollX, then the board clipped
	 * above the hand strip and shifted by the camera, then timer, camera label and chat icon in
	 * plain screen coordinates.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		
		if (inProgress){
			// paint player picture
			if (!resultShown){
				drawPlayers(g);
			}
			else{
				paintSeats(g);
			}
			// result win
			for (int i = 0; i < BaseScene.seats.size(); i++) {
				Player pl	=	(Player)BaseScene.seats.elementAt(i);
				int rank = pl.rank;
				if (rank != -1) {
					int transform =0;
					// Banners for layout positions 1 and 3 are turned with transforms 5
					// (Sprite.TRANS_ROT90) and 6 (Sprite.TRANS_ROT270) to run along the side
					// seats.
					switch( BaseScene.seatLayout[i]){
						case 1:
							transform = 5;
							break;
						case 3:
							transform = 6;
							break;
					}
					g.drawRegion(sprites, 0, rank * 17, 100, 17, transform, BaseScene.cardPositions[BaseScene.seatLayout[i]].x, BaseScene.cardPositions[BaseScene.seatLayout[i]].y, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}else{
			paintSeats(g);
		}

		int tw = Card.background.getWidth();
		int th = Card.background.getHeight();
		g.translate(-scrollX, 0);

		for (int i = 0; i < rack.size(); i++) {
			Card c = (Card) rack.elementAt(i);
			c.render(g);
		}

		// The cursor appears only on the local player's turn and after the deal slide has settled,
		// as four nested rectangles: black, two green, black.
		if (rack.size() > 0 
				&& activePlayerId == GameMidlet.account.id 
				&& firstSettled == true) {
			
			g.setColor(0x000000);
			g.drawRect(cursorX, cursorY, tw - 1, th - 1);
			g.setColor(0x00ff00);
			g.drawRect(cursorX - 1, cursorY - 1, tw + 1, th + 1);
			g.drawRect(cursorX - 2, cursorY - 2, tw + 3, th + 3);
			g.setColor(0x000000);
			g.drawRect(cursorX - 3, cursorY - 3, tw + 5, th + 5);

			// The arrow appears only when the selected tile fits an end or the board is empty; it
			// points down once the tile is lifted.
			if (((Card)rack.elementAt(selectedIndex)).playable || pieces.size() == 0) {
				if  (!picking)
					g.drawImage(Card.arrow, cursorX + tw / 2, cursorY - 8, Graphics.HCENTER | Graphics.VCENTER);
				else {
					g.drawRegion(Card.arrow, 0, 0, 13, 11, Sprite.TRANS_ROT180, cursorX + tw / 2, cursorY - 8, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}

		// Clears the hand scroll before the board is drawn; the clip keeps the board out of the
		// bottom 52 px above the soft key bar.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight - BaseScreen.softKeyBarHeight - 52);

		g.translate(-cameraX, -cameraY);
		
		for (int i = 0; i < pieces.size(); i++) {
			Card c = (Card) pieces.elementAt(i);
			c.render(g);
		}

		if (inProgress){
			
			if (!resultShown && !gameOver){
				// frames around the open ends of the line
				g.setColor(0xea112b);
				// An upright end (direction 0) uses the tile size as is; a crosswise end swaps
				// width and height.
				leftBoxWidth = leftDirection == 0 ? tileWidth : tileHeight;
				leftBoxHeight = leftDirection == 0 ? tileHeight : tileWidth;
				rightBoxWidth = rightDirection == 0 ? tileWidth : tileHeight;
				rightBoxHeight = rightDirection == 0 ? tileHeight : tileWidth;
				int	boxWidth	=	0;
				int	boxHeight	=	0;

				if (isLeftTargetSelected()){
					boxWidth	=	leftBoxWidth;
					boxHeight	=	leftBoxHeight;
				}

				if (isRightTargetSelected()){
					boxWidth	=	rightBoxWidth;
					boxHeight	=	rightBoxHeight;
				}

				// End frames are drawn only for the ends the selected tile can match, as set by
				// the last updateEndpoints call.
				if (activePlayerId == GameMidlet.account.id) {
					if (leftAnchored) {
						g.drawRect(leftEndX, leftEndY, leftBoxWidth - 1, leftBoxHeight - 1);
						g.drawRect(leftEndX + 1, leftEndY + 1, leftBoxWidth - 3, leftBoxHeight - 3);
					}
					if (rightAnchored) {
						g.drawRect(rightEndX, rightEndY, rightBoxWidth - 1, rightBoxHeight - 1);
						g.drawRect(rightEndX + 1, rightEndY + 1, rightBoxWidth - 3, rightBoxHeight - 3);
					}
					if (leftAnchored || rightAnchored){
						if (rack.size() > 0 && ((Card)rack.elementAt(selectedIndex)).lifted) {
							// The chosen end blinks white on frames 6 to 9 of every 10 while a
							// tile is lifted.
							if (GameCore.frameCount % 10 > 5){
								g.setColor(0xffffff);
								g.drawRect(targetX, targetY, boxWidth - 1, boxHeight - 1);
								g.drawRect(targetX + 1, targetY + 1, boxWidth - 3, boxHeight - 3);
							}
						}
					}

					// SHOW ARO NE
					g.translate(-g.getTranslateX(), -g.getTranslateY());

					// Side arrows for switching ends appear only when both ends are open;
					// handleTouch treats taps near them as keys 4 and 6.
					if (picking && leftAnchored && rightAnchored) {
						blinkFrame++;
						if (blinkFrame > 6)
							blinkFrame = 0;

						if (rack.size() > 0) {
							if (blinkFrame <= 3) {
								g.drawRegion(Card.arrow, 0, 0, 13, 11, Sprite.TRANS_ROT270, 10, (GameCore.screenHeight - 30) / 2, 0);
								g.drawRegion(Card.arrow, 0, 0, 13, 11, Sprite.TRANS_ROT90, GameCore.screenWidth - 23, (GameCore.screenHeight - 30) / 2, 0);
							} else if (blinkFrame > 3) {
								g.drawRegion(Card.arrow, 0, 0, 13, 11, Sprite.TRANS_ROT270, 15, (GameCore.screenHeight - 30) / 2, 0);
								g.drawRegion(Card.arrow, 0, 0, 13, 11, Sprite.TRANS_ROT90, GameCore.screenWidth - 28, (GameCore.screenHeight - 30) / 2, 0);
							}
						}
					}
				}
			}

			// Drops the camera offset so the timer and the CAMERA label stay fixed on screen.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			/////// hien dong ho
			if (!resultShown)
				drawTimer(g);
			
			/////////// hien camera
			if (cameraMode){
				if (GameCore.frameCount % 20 > 10){
					BitmapFont.bigFont.drawJustified(g, "CAMERA", GameCore.screenWidth / 2, (GameCore.screenHeight - BaseScreen.softKeyBarHeight) / 2, 3);
				}
			}
		}

		///////////////////
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
		paintChatIcon(g);
	}

	// seconds left in the current turn
	private void drawTimer(Graphics g) {
		// turnEndTime holds the deadline in milliseconds and currentTime is refreshed in update,
		// so negating the difference gives seconds left; 12,500 ms before the deadline the
		// division truncates to -12 and "12" is drawn.
		String s = "";
		if (BaseScene.turnEndTime != 0L) {
			g.setColor(0xfffcad);
			g.fillRect(10, 9, 20, 15);
			g.setColor(0x051300);
			g.drawRect(10, 9, 20, 15);
			long elapsed = (BaseScene.currentTime - BaseScene.turnEndTime) / 1000L;
			s = s + (-elapsed);
		}
		if (s.length() > 0)
			BitmapFont.blackFont.drawJustified(g, s, 20, 10, 2);
	}
	
	/**
	 * Stores the rank 0-based so it picks a banner row, takes the player out of play and credits
	 * the bet to their money, copying it to the account when it is the local player.
	 */
	public void onPlayerArrived(int uid, byte rank, int bet, int gold) {
		Player pl	=	BaseScene.findSeat(uid);
		if (pl==null) return;
		pl.rank = (byte) (rank - 1);
		pl.playing = false;
		pl.markFinished();
		pl.setMoney(pl.money + bet);
		if (pl.id == GameMidlet.account.id)
			(GameMidlet.account).setMoney(pl.money);
		showChatBubble(uid, "T\u1edbi " + rank);
	}
	
	/**
	 * Records a final rank, stops the turn timer by zeroing turnEndTime, and sets resultShown,
	 * which starts the idle countdown in update.
	 */
	public void showResult(int uid, byte rank) {
		Player pl = BaseScene.findSeat(uid);
		if (pl != null) {
			pl.rank = (byte) (rank - 1);
			pl.playing = false;
		}
		BaseScene.turnEndTime = 0;
		resultShown = true;
	}
	
	public void setupRoom(byte level, byte idx, int owner, int poolBet, Vector playerList) {
		super.setupRoom(level, idx, owner, poolBet, playerList);
	}
	
	public void replaceSeat(int seatIndex, Player pl) {
		super.replaceSeat(seatIndex, pl);
	}
	
	/**
	 * Returns all round state to its starting values, including both layout counters and the hand
	 * scroll, and builds a new draw button bound to this scene.
	 */
	public void resetBoard(){
		super.resetRound();
		rack.removeAllElements();
		pieces.removeAllElements();
		cameraMode = false;
		picking = false;
		firstPhase = true;
		firstSettled = false;
		middleCommand = null;
		leftValue = -1;
		rightValue = -1;
		leftAlternate	=	1;
		rightAlternate	=	1;
		leftStep = 0;
		rightStep = 0;
		leftPieceIndex = 0;
		rightPieceIndex = 0;
		selectedIndex = 0;
		savedIndex	=	0;
		cursorX = 0;
		cursorY = 0;
		placedCount = 0;
		leftTurns = 0;
		rightTurns = 0;
		firstMoveCount = 0;
		dealSpeeds = new int[7];
		leftDirection = 5;
		rightDirection = 5;
		cameraTargetX = 0;
		cameraTargetY = 0;
		scrollTargetX = 0;
		leftAnchored = false;
		rightAnchored = false;
		resultShown = false;
		drawButton = new MenuItem("R\u00FAt b\u00E0i", new DrawTileAction(this));
	}
	
	/**
	 * Starts a round with the dealt hand: each tile starts 150 px right of handStartX and slides
	 * to slot handStartX + i * 25. With a 240 px screen and 7 tiles, handStartX is (240 - 175) / 2
	 * = 32.
	 */
	public void startGame(int who, Vector cards, int timer){
		BaseScene.clearReadyFlags();
		BaseScene.clearReadyFlags();
		resetBoard();
		inProgress = true;
		busy = true;
		rack = cards;
		BaseScene.turnSeconds = timer;
		// The deadline is set from timer seconds; drawTimer and update read it through BaseScene.
		BaseScene.turnEndTime = System.currentTimeMillis() + timer * 1000;
		handStartX = (GameCore.screenWidth - (cards.size() * 25)) / 2;
		if (handStartX < 20)
			handStartX = 20;
		for (int i	=	0; i < cards.size(); i++){
			Card c = (Card) cards.elementAt(i);
			c.x = handStartX + 150;
			c.targetX = handStartX + i * 25;
			c.y = GameCore.screenHeight - BaseScreen.softKeyBarHeight - 40;
			// Gives the tile a 10 px band above its resting y.
			c.minY = c.y - 10;
			c.maxY = c.y;
		}
		
		for (int i	=	0; i < BaseScene.seats.size(); i++){
			Player pl	=	(Player)BaseScene.seats.elementAt(i);
			pl.rank	=	-1;
		}
		
		// Only the player who moves first gets the draw button.
		activePlayerId = who;
		if (who	==	GameMidlet.account.id)
			rightCommand = drawButton;
		clearTurnFlags();
		String name = BaseScene.findSeat(who).name;
		showChatBubble(who, name + " đánh trước");
	}

	/**
	 * Ends any pending choice: no open ends, no flip, no lifted tile, camera mode off. The camera
	 * button is offered only once at least three tiles are on the board.
	 */
	private void clearTurnFlags() {
		leftAnchored = false;
		rightAnchored = false;
		flipped = false;
		picking = false;
		cameraMode = false;
		
		if (pieces.size() >= 3)
			middleCommand	=	cameraButton;
		else middleCommand = null;
		for (int i = 0; i < rack.size(); i++) {
			Card c = (Card) rack.elementAt(i);
			if (c.lifted) {
				c.lifted = false;
			}
		}
	}

	/**
	 * With both ends open, moves the target to the other end; with one open, moves it to that end;
	 * with none, leaves it where it is.
	 */
	private void selectAnchorEnd() {
		if (leftAnchored && rightAnchored) {
			if (isLeftTargetSelected()) {
				targetX = rightEndX;
				targetY = rightEndY;
			} else if (isRightTargetSelected()) {
				targetX = leftEndX;
				targetY = leftEndY;
			}
		} else {
			if (leftAnchored) {
				targetX = leftEndX;
				targetY = leftEndY;
			} else if (rightAnchored){
				targetX = rightEndX;
				targetY = rightEndY;
			}
		}
	}

	/**
	 * Recomputes leftAnchored, rightAnchored and the end slots for the selected tile; paint,
	 * lifting and playMove all rely on this being current.
	 */
	private void focusSelected(){
		if (rack.size() <= 0)
			return;
		wrapSelection();
		Card c = (Card) rack.elementAt(selectedIndex);
		updateEndpoints(c);
	}
	
	/**
	 * Moves the camera target only when the point leaves the window 50..screenWidth-90 across or
	 * 50..screenHeight-150 down, by the overshoot; a point at x 20 sets cameraTargetX to -30.
	 * Inside the window the target is kept.
	 */
	private void panCamera(int cx, int cy){
		///////// SET CAMERA ////////
		if (cx < 50)
			cameraTargetX = cx - 50;
		else if (cx > GameCore.screenWidth - 90)
			cameraTargetX = cx - (GameCore.screenWidth - 90);
		
		if (cy < 50)
			cameraTargetY = cy - 50;
		else if (cy > GameCore.screenHeight - 150)
			cameraTargetY = cy - (GameCore.screenHeight - 150);
	}
	
	/**
	 * Wraps past either end of the rack; on an empty rack the index becomes 0.
	 */
	private void wrapSelection() {
		if (selectedIndex > rack.size() - 1)
			selectedIndex = 0;
		if (selectedIndex < 0)
			selectedIndex = rack.size() - 1;
	}

	/**
	 * Keys 4 and 6 step through tiles or switch ends, key 2 lifts the tile and key 8 lowers it;
	 * each pressed flag is cleared once used so it acts once.
	 */
	private void handleKeys() {

		wrapSelection();
		Card selected = (Card)rack.elementAt(selectedIndex);


		// In camera mode held keys pan 10 px per frame, each blocked by its edge test, and
		// selection is skipped; with one tile or none on the board this branch is skipped and the
		// !cameraMode guards below keep the keys inert.
		if (cameraMode && pieces.size() > 1){
			if (GameCore.keyHeld[2] && isAtBottomEdge() == false)
				cameraTargetY -= 10;
			if (GameCore.keyHeld[6] && isAtLeftEdge() == false)
				cameraTargetX += 10;
			if (GameCore.keyHeld[4] && isAtRightEdge() == false)
				cameraTargetX -= 10;
			if (GameCore.keyHeld[8] &&  isAtTopEdge() == false)
				cameraTargetY += 10;
			return;
		}

		if (GameCore.keyPressed[4]) {
			GameCore.keyPressed[4] = false;
			// lui
			if (!cameraMode){
				// A lifted tile stays selected and the key switches its end instead of moving the
				// cursor.
				if (!selected.lifted){
					clearTurnFlags();
					selectedIndex--;
				}else selectAnchorEnd();
				focusSelected();
			}
		}
		if (GameCore.keyPressed[6]) {
			GameCore.keyPressed[6] = false;
			// chon tiep
			if (!cameraMode){
				if (!selected.lifted){
					clearTurnFlags();
					selectedIndex++;
				}else selectAnchorEnd();
				focusSelected();
			}
		}
		if (GameCore.keyPressed[2]) {
			GameCore.keyPressed[2] = false;
			// danh ping
			if (!cameraMode){
				
				// A lift is allowed on an empty board, or when the last focusSelected found a
				// matching end.
				boolean canLift = placedCount == 0 ? true : false;
				if (placedCount != 0)
					if (leftAnchored || rightAnchored)
						canLift	=	true;
				
				if (canLift) {
					picking = true;
					middleCommand = attackButton;
					cameraMode = false;
					selected.lifted = true;
					// The target starts at the left end when it is open, otherwise at the right.
					if (leftAnchored && rightAnchored) {
						targetX = leftEndX;
						targetY = leftEndY;
					} else if (leftAnchored && !rightAnchored) {
						targetX = leftEndX;
						targetY = leftEndY;
					} else if (!leftAnchored && rightAnchored) {
						targetX = rightEndX;
						targetY = rightEndY;
					}
					focusSelected();
				}
			}
		}
		
		if (GameCore.keyPressed[8]) {
			GameCore.keyPressed[8] = false;
			// ve
			if (!cameraMode){
				clearTurnFlags();
				focusSelected();
			}
		}
	}
	
	/**
	 * Drags pan the camera in camera mode; on release outside camera mode a tap chooses a hand
	 * tile, an open end, or a side arrow.
	 */
	private void handleTouch() {
		if (!inProgress)
			return;
		
		if (GameCore.pointerPressed && cameraMode){

			if (!dragStarted){
				dragStartX = cameraX;
				dragStartY = cameraY;
				dragStarted = true;
			}

			// Drags are followed only above the hand strip, 50 px above the soft key bar.
			if (GameCore.pointerY > 0 && GameCore.pointerY < GameCore.screenHeight - BaseScreen.softKeyBarHeight - 50){
				if (!dragLocked){
					cameraTargetX = dragStartX + (GameCore.pointerStartX - GameCore.pointerX);
					cameraTargetY = dragStartY + (GameCore.pointerStartY - GameCore.pointerY);
				}

				if (!dragLocked){
					if (isAtBottomEdge() || isAtLeftEdge() || isAtRightEdge() || isAtTopEdge())
						dragLocked = true;
				}

				if (dragLocked){
					cameraTargetX = 0;
					cameraTargetY = 0;
				}
			}
		}

		if (GameCore.pointerReleased) {
			dragStarted = false;
			dragLocked = false;
			if (!cameraMode){

				// Taps between 70 and 30 px from the bottom hit the hand: slot = (x - handStartX +
				// scrollX) / 25, so x 90 with handStartX 32 and no scroll gives slot 2, clamped to
				// the rack.
				if (GameCore.pointerStartY < GameCore.screenHeight - 30 && GameCore.pointerStartY > GameCore.screenHeight - 70) {
					int p = (GameCore.pointerStartX - handStartX + scrollX) / 25;
					if (p < 0)
						p = 0;
					if (p > rack.size() - 1)
						p = rack.size() - 1;

					if (selectedIndex != p) {
						clearTurnFlags();
						selectedIndex = p;
					} else {
						// A second tap on the same tile sets key 2 or 8, which handleKeys reads on
						// the next input pass because it runs before this method.
						if (!picking)
							GameCore.keyPressed[2]	=	true;
						else
							GameCore.keyPressed[8]	=	true;
					}
					focusSelected();
					return;
				}
				
				// The pointer plus the camera offset gives board coordinates, which are compared
				// with the open end frames.
				if (GameCore.pointerX + cameraX < leftEndX + leftBoxWidth && GameCore.pointerX + cameraX > leftEndX && leftAnchored){
					if (GameCore.pointerY + cameraY < leftEndY + leftBoxHeight && GameCore.pointerY + cameraY > leftEndY){
						targetX = leftEndX;
						targetY = leftEndY;
					}
				}
				if (GameCore.pointerX + cameraX < rightEndX + rightBoxWidth && GameCore.pointerX + cameraX > rightEndX && rightAnchored){
					if (GameCore.pointerY + cameraY < rightEndY + rightBoxHeight && GameCore.pointerY + cameraY > rightEndY){
						targetX = rightEndX;
						targetY = rightEndY;
					}
				}
				if (picking && leftAnchored && rightAnchored){
					// The side arrows answer within 10 px above or below their centre line, in the
					// outer 30 px of each screen side.
					if (GameCore.pointerX < 30 && GameCore.pointerX > 0){
						if (GameCore.pointerY > (GameCore.screenHeight - 30) / 2 - 10 && GameCore.pointerY < (GameCore.screenHeight - 30)/ 2 + 10) {
							GameCore.keyPressed[4]	=	true;
						}
					}

					if (GameCore.pointerX < GameCore.screenWidth && GameCore.pointerX > GameCore.screenWidth - 30){
						if (GameCore.pointerY > (GameCore.screenHeight - 30) / 2 - 10 && GameCore.pointerY < (GameCore.screenHeight - 30) / 2 + 10) {
							GameCore.keyPressed[6]	=	true;
						}
					}
				}
			}
		}
	}

	/**
	 * Input is handled only while the hand has tiles, and only on the local turn, except that
	 * camera mode can pan at any time.
	 */
	public void handleInput() {
		if (rack.size() > 0){
			if (activePlayerId	==	GameMidlet.account.id) {
				handleKeys();
				handleTouch();
			} else if (cameraMode == true){
				handleKeys();
				handleTouch();
			}
		}
		
		super.handleInput();
	}

	/**
	 * A tile value of -1 adds nothing but still shows the bubble; otherwise the new tile is put 25
	 * px right of the last rack tile, selected, and tested against the ends.
	 */
	public void addDrawnTile(int who, byte tile) {
		clearTurnFlags();
		if (tile != -1) {
			Card last = (Card) rack.elementAt(rack.size() - 1);
			int x = last.x + 25;
			int y = last.y;
			Card c = new Card(tile, 0);
			c.x = x;
			c.y = y;
			c.minY = c.y - 10;
			c.maxY = c.y;
			rack.addElement(c);
			selectedIndex = rack.size() - 1;
			updateEndpoints(c);
		}
		String name = BaseScene.findSeat(who).name;
		showChatBubble(who, name + " r\u00FAt b\u00E0i");
	}

	/**
	 * Gives the turn to the next player with a fresh deadline of turnSeconds; the draw button
	 * shows only on the local turn.
	 */
	public void passTurn(final int who, int turn) {
		clearTurnFlags();
		focusSelected();
		activePlayerId = turn;
		if (turn	==	GameMidlet.account.id)
			rightCommand = drawButton;
		else rightCommand = null;
		
		BaseScene.turnEndTime = System.currentTimeMillis() + BaseScene.turnSeconds * 1000;
		String name = BaseScene.findSeat(who).name;
		showChatBubble(who, name + " m\u1EA5t l\u01B0\u1EE3t");
		BaseScene.showAlert("T\u1EDBi l\u01B0\u1EE3t " + BaseScene.findSeat(turn).name);
	}
	
	/**
	 * Called for every placement. updateEndpoints runs first with the layout counters as they
	 * were, so the new tile's slot, turn and flip come from the current state; the counters
	 * advance after that. The tile then flies from the cursor or the player's avatar to its slot.
	 */
	public void placeTile(final int who, final int newTurn, byte value, byte side) {
		cameraTargetX = 0;
		cameraTargetY = 0;
		int w = Card.background.getWidth();
		int h = Card.background.getHeight();
		currentSide	=	side;

		Card p = new Card(value, 0);
		
		// reset tile direction when it is the first one
		if (placedCount == 0){
			// The first tile lies crosswise (transform 5) unless it is a pair, which stands
			// upright.
			if (p.isPair())
				p.transform = 0;
			else p.transform = 5;
			
		}

		updateEndpoints(p);

		///////// settings /////////
		if (firstPhase){
			firstMoveCount++;
			if (firstMoveCount == 4) {
				firstMoveCount = 0;
				firstPhase = false;
			}
		}
		else{

			// Advances the arm just played. With leftAlternate 1, two tiles bring a bend (turns 1,
			// alternate 0); then four tiles (turns 2), two (turns 3), then five, since turn 3 uses
			// stepsPerTurn 5.
			if (isLeftSide()){

				if (leftTurns	==	3 || leftTurns	==	7)
					stepsPerTurn = 5;
				else stepsPerTurn	=	4;

				if (currentSide == 0)
					leftStep++;

				if (leftAlternate == 0) {
					if (leftStep == stepsPerTurn) {
						leftStep = 0;
						leftTurns++;
						leftAlternate = 1;
					}
				} else if (leftAlternate == 1) {
					if (leftStep == 2) {
						leftStep = 0;
						leftTurns++;
						leftAlternate = 0;
					}
				}
			}
			else if (isRightSide()){

				if (rightTurns	==	3 || rightTurns	==	7)
					stepsPerTurn = 5;
				else stepsPerTurn	=	4;
				if (currentSide == 1)
					rightStep++;

				if (rightAlternate == 0) {
					if (rightStep == stepsPerTurn) {
						rightStep = 0;
						rightTurns++;
						rightAlternate = 1;
					}
				} else if (rightAlternate == 1) {
					if (rightStep == 2) {
						rightStep = 0;
						rightTurns++;
						rightAlternate = 0;
					}
				}
			}
		}
		System.out.println("turn1= " + leftTurns + "  turn2= " + rightTurns);
		///////// render play ///////
		pieces.addElement(p);
		// Reads back the tile just appended, relying on pieces holding exactly placedCount tiles
		// before the add.
		Card lp = (Card) pieces.elementAt(placedCount);

		lp.highlighted	=	true;
		lp.moving = true;
		if (who	==	GameMidlet.account.id) {
			lp.x = cursorX + cameraX;
			lp.y = cursorY + cameraY;
		} else {
			int seatIndex = BaseScene.indexOfSeat(who);
			lp.x = BaseScene.avatarSlots[BaseScene.seatLayout[seatIndex]].x;
			lp.y = BaseScene.avatarSlots[BaseScene.seatLayout[seatIndex]].y;
		}
		
		if (placedCount == 0) {
			// The first tile is placed near the middle of the screen, 30 px above centre.
			lp.targetX = GameCore.screenWidth / 2 - w;
			lp.targetY = GameCore.screenHeight / 2 - w / 2 - 30;
		} else {

			if (flipped)
				lp.flip();

			if (side == 0) {
				lp.targetX = leftEndX;
				lp.targetY = leftEndY;
				lp.transform = leftDirection;
			}
			
			if (side == 1) {
				lp.targetX = rightEndX;
				lp.targetY = rightEndY;
				lp.transform = rightDirection;
			}
			
			// Only the arm just played moves its outermost-tile index.
			if (isLeftSide())
				leftPieceIndex = pieces.size() - 1;
			
			if (isRightSide())
				rightPieceIndex = pieces.size() - 1;
		}

		placedCount++;
		///////////////////////////
		clearTurnFlags();
		focusSelected();

		if (who	==	GameMidlet.account.id) {
			closingGap	=	true;
			// Finds the played value in the hand, removes it and starts the gap slide from that
			// position.
			for (selectedIndex = 0; ((Card) rack.elementAt(selectedIndex)).value != value; selectedIndex++);
			savedIndex	=	this.selectedIndex;
			rack.removeElementAt(selectedIndex);
		}
		
		if (newTurn	==	GameMidlet.account.id)
			rightCommand = drawButton;
		else rightCommand = null;
		
		selectedIndex = 0;
		activePlayerId = newTurn;
		
		// With no turn length known yet, 30 s is used.
		if (BaseScene.turnSeconds == 0)
			BaseScene.turnSeconds = 30;
		BaseScene.turnEndTime = System.currentTimeMillis() + BaseScene.turnSeconds * 1000;

		if (rack.size() > 0) {
			panCamera(lp.targetX, lp.targetY);
		}
	}

	/**
	 * Clears local choices and sends a draw request for the current room.
	 */
	protected void requestDraw() {
		clearTurnFlags();
		MoveSender.instance.sendDrawTile(BaseScene.roomLevel, BaseScene.roomIndex);
	}
	
	public void clearQueues(){
		super.clearQueues();
		rack.removeAllElements();
		pieces.removeAllElements();
	}
	
	/**
	 * Clears the round and sets activePlayerId to -1, so no seat counts as having the turn.
	 */
	protected void resetRound(){
		super.resetRound();
		resetBoard();
		clearReadyFlags();
		rack.removeAllElements();
		pieces.removeAllElements();
		activePlayerId = -1;
	}
	
	protected void enterCameraMode(){
		cameraMode = true;
		middleCommand = backButton;
		leftCommand = null;
		rightCommand	=	null;
	}
	
	/**
	 * Restores the normal soft keys, and recentres the camera when it was left at an edge.
	 */
	protected void exitCameraMode(){
		cameraMode = false;
		middleCommand = cameraButton;
		leftCommand = menuButton;
		if (activePlayerId	==	GameMidlet.account.id)
			rightCommand = drawButton;
		
		if (isAtBottomEdge() || isAtLeftEdge() || isAtRightEdge() || isAtTopEdge()){
			cameraTargetX = 0;
			cameraTargetY = 0;
		}
	}
	
	/**
	 * Sends the lifted tile with side 0 for the left end, 1 for the right; on an empty board it
	 * goes as side 0, and a target matching neither end sends -1.
	 */
	public void playMove(){
		focusSelected();
		int side = -1;
		if (picking && activePlayerId == GameMidlet.account.id) {
			if (isLeftTargetSelected())
				side = 0;
			else if (isRightTargetSelected())
				side = 1;
			else {
				if (placedCount == 0)
					side = 0;
				else side	=	-1;
			}
			Card selected = (Card) rack.elementAt(selectedIndex);
			MoveSender.instance.sendMove(BaseScene.roomLevel, BaseScene.roomIndex, selected.value, (byte) side);
		}
	}

	/**
	 * Set by updateEndpoints when the tested tile shares a face with that end's value; cleared by
	 * clearTurnFlags.
	 */
	private boolean	leftAnchored;
	private boolean	rightAnchored;

	private boolean isLeftSide() {
		return currentSide ==0 ? true: false;
	}
	private boolean isRightSide() {
		return currentSide == 1 ? true : false;
	}
	
	/**
	 * Exact coordinate match; if both ends share a position both tests are true and paint takes
	 * the right end's size.
	 */
	private boolean isLeftTargetSelected(){
		if (targetX == leftEndX && targetY == leftEndY)
			return true;
		return false;
	}
	
	private boolean isRightTargetSelected(){
		if (targetX == rightEndX && targetY == rightEndY)
			return true;
		return false;
	}
		
	/**
	 * Sets both end slots, their directions and exposed values for testCard, then the anchor flags
	 * and, for the side last played, the flip. An empty board returns at once because nothing can
	 * attach yet.
	 */
	private void updateEndpoints(Card testCard) {
		
		if (placedCount == 0 || pieces.size() == 0)
			return;

		wrapSelection();
		leftPiece = (Card) pieces.elementAt(leftPieceIndex);
		rightPiece = (Card) pieces.elementAt(rightPieceIndex);

		// Around a single opening tile: a pair stands upright, so the crosswise ends sit tileWidth
		// / 2 lower; a crosswise opener gets an upright pair raised by tileWidth / 2.
		if (placedCount == 1){
			Card c = (Card) pieces.elementAt(0);
			if (c.isPair()){
				leftEndX = c.targetX - tileHeight;
				leftEndY = c.targetY + tileWidth / 2;
				rightEndX = c.targetX + tileWidth;
				rightEndY = c.targetY + tileWidth / 2;
				leftDirection = 5;
				rightDirection = 5;
			}
			else{
				if (testCard.isPair()){
					leftEndX = c.targetX - tileWidth;
					leftEndY = c.targetY - tileWidth / 2;
					rightEndX = c.targetX + tileHeight;
					rightEndY = c.targetY - tileWidth / 2;
					leftDirection = 0;
					rightDirection = 0;
				}
				else{
					leftEndX = c.targetX - tileHeight;
					leftEndY = c.targetY;
					rightEndX = c.targetX + tileHeight;
					rightEndY = c.targetY;
					leftDirection = 5;
					rightDirection = 5;
				}
			}

			leftValue = c.topFace;
			rightValue = c.bottomFace;

			if (testCard.topFace == leftValue
					|| testCard.bottomFace == leftValue) {
				leftAnchored = true;

				// flipped follows only the side recorded in currentSide, which is the side
				// placeTile is about to use.
				if (isLeftSide()){
					if (testCard.topFace == leftValue)
						flipped = true;
					else flipped = false;
				}
			}
			
			if (testCard.topFace == rightValue
					|| testCard.bottomFace == rightValue) {
				rightAnchored = true;
				if (rightAnchored && isRightSide()) {
					if (testCard.bottomFace == rightValue)
						flipped = true;
					else flipped = false;
				}
			}
			
		}

		else if (placedCount > 1) {
			// begin

			flipped = false;
			// The opening row stays straight: pairs stand upright and are raised by tileWidth / 2,
			// and a crosswise tile next to an upright pair is lowered by tileWidth / 2 so the row
			// stays aligned.
			if (firstPhase) {
				// init position

				if (testCard.isPair()){
					leftDirection = 0;
					rightDirection = 0;
					leftEndX = leftPiece.targetX - tileWidth;
					leftEndY = leftPiece.targetY - tileWidth / 2;
					rightEndX = rightPiece.targetX + tileHeight;
					rightEndY = rightPiece.targetY - tileWidth / 2;
				}
				else{
					if (leftPiece.isPair()){
						leftDirection = 5;
						leftEndX = leftPiece.targetX - tileHeight;
						leftEndY = leftPiece.targetY + tileWidth / 2;
					}else {
						leftDirection = 5;
						leftEndX = leftPiece.targetX - tileHeight;
						leftEndY = leftPiece.targetY;
					}

					if (rightPiece.isPair()){
						rightDirection = 5;
						rightEndX = rightPiece.targetX + tileWidth;
						rightEndY = rightPiece.targetY + tileWidth / 2;
					}
					else{
						rightDirection = 5;
						rightEndX = rightPiece.targetX + tileHeight;
						rightEndY = rightPiece.targetY;
					}
				}

				leftValue = leftPiece.topFace;
				rightValue = rightPiece.bottomFace;
			}
			else {

				// leftTurns modulo 4 steers the left arm up, right, up, left (screen y grows
				// downward); leftStep 0 marks the first tile after a bend, which uses corner
				// offsets and may expose the other face.
				switch(leftTurns){
				// left
				case 0:
				case 4:
				case 8:
					if (testCard.isPair()){
						if (leftStep == 0){
							leftEndX = leftPiece.targetX - tileWidth;
							leftEndY = leftPiece.targetY - tileWidth / 2;
							leftDirection = 0;
						}
						else {
							leftEndX = leftPiece.targetX - tileWidth / 2;
							leftEndY = leftPiece.targetY - tileWidth;
							leftDirection = 5;
						}
					}
					else{

						if (leftPiece.isPair()){

						}else {

						}
						leftEndX = leftPiece.targetX;
						leftEndY = leftPiece.targetY - tileHeight;
						leftDirection = 0;
					}
					leftValue = leftPiece.topFace;
					break;
				case 1:
				case 5:
				case 9:
					if (testCard.isPair()) {
						if (leftStep == 0) {
							leftEndX = leftPiece.targetX - tileWidth / 2;
							leftEndY = leftPiece.targetY - tileWidth;
							leftDirection = 5;
						} else {
							leftEndX = leftPiece.targetX + tileHeight;
							leftEndY = leftPiece.targetY - tileWidth / 2;
							leftDirection = 0;
						}
					} else {

						if (leftPiece.isPair()) {
							if (leftStep != 0) {
								if (leftStep != 1){
									leftEndX = leftPiece.targetX + tileWidth;
									leftEndY = leftPiece.targetY + tileWidth / 2;
									leftDirection = 5;
								}else{
									leftEndX = leftPiece.targetX + tileHeight;
									leftEndY = leftPiece.targetY;
									leftDirection = 5;
								}
							} else {
								leftEndX = leftPiece.targetX + tileHeight;
								leftEndY = leftPiece.targetY;
								leftDirection = 5;
							}
						
						} else {
							
							if (leftStep != 0){
								leftEndX = leftPiece.targetX + tileHeight;
								leftEndY = leftPiece.targetY;
							}else{
								leftEndX = leftPiece.targetX + tileWidth;
								leftEndY = leftPiece.targetY;
							}
							leftDirection = 5;
							
						}
					}
					if (leftStep != 0)
						leftValue = leftPiece.bottomFace;
					else leftValue	=	leftPiece.topFace;
					break;
				case 2:
				case 6:
				case 10:
					if (testCard.isPair()) {
						if (leftStep != 0) {
							leftEndX = leftPiece.targetX - tileWidth / 2;
							leftEndY = leftPiece.targetY - tileWidth;
							leftDirection = 5;
						} else {
							leftEndX = leftPiece.targetX + tileHeight;
							leftEndY = leftPiece.targetY - tileWidth / 2;
							leftDirection = 0;
						}
					} else {

						if (leftPiece.isPair()) {
							if (leftStep != 0) {
								leftEndX = leftPiece.targetX;
								leftEndY = leftPiece.targetY - tileHeight;
							} else {
								leftEndX = leftPiece.targetX;
								leftEndY = leftPiece.targetY - tileHeight;
							}
						} else {
							if (leftStep == 0) {
								leftEndX = leftPiece.targetX + tileWidth - 1;
								leftEndY = leftPiece.targetY - tileHeight;
							} else {
								leftEndX = leftPiece.targetX;
								leftEndY = leftPiece.targetY - tileHeight;
							}

						}
						leftDirection = 0;

					}
					if (leftStep == 0)
						leftValue = leftPiece.bottomFace;
					else leftValue = leftPiece.topFace;
					break;
				case 3:
				case 7:
				case 11:
					if (testCard.isPair()) {
						if (leftStep != 0) {
							leftEndX = leftPiece.targetX - tileWidth;
							leftEndY = leftPiece.targetY - tileWidth / 2;
							leftDirection = 0;
						} else {
							leftEndX = leftPiece.targetX - tileWidth / 2;
							leftEndY = leftPiece.targetY - tileWidth;
							leftDirection = 5;
						}
					} else {

						if (leftPiece.isPair()) {
							if (leftStep != 0) {
								if (leftStep != 1){
									leftEndX = leftPiece.targetX - tileHeight;
									leftEndY = leftPiece.targetY + tileWidth / 2;
									leftDirection	=	5;
								}else{
									leftEndX = leftPiece.targetX - tileHeight;
									leftEndY = leftPiece.targetY;
									leftDirection	=	5;
								}
							} else {
								leftEndX = leftPiece.targetX - tileHeight;
								leftEndY = leftPiece.targetY;
								leftDirection	=	5;
							}
						
						} else {

							if (leftStep != 0){
								leftEndX = leftPiece.targetX - tileHeight;
								leftEndY = leftPiece.targetY;
							}else{
								leftEndX = leftPiece.targetX - tileHeight;
								leftEndY =  leftPiece.targetY;
							}
							leftDirection	=	5;
						
						}
					}
					leftValue = leftPiece.topFace;
					break;
				default:
					break;
				}

				// second turn
				switch (rightTurns) {
				case 0:
				case 4:
				case 8:
					if (testCard.isPair()) {
						if (rightStep == 0) {
							rightEndX = rightPiece.targetX + tileHeight;
							rightEndY = rightPiece.targetY - tileWidth / 2;
							rightDirection = 0;
						} else {
							rightEndX = rightPiece.targetX - tileWidth / 2;
							rightEndY = rightPiece.targetY + tileHeight;
							rightDirection = 5;
						}
					} else {
						if (rightPiece.isPair()) {
							if (rightStep == 0) {

								rightEndX = rightPiece.targetX;
								rightEndY = rightPiece.targetY + tileHeight;
								rightDirection = 0;
							} else {
								rightEndX = rightPiece.targetX;
								rightEndY = rightPiece.targetY + tileHeight;
								rightDirection = 0;
							}
						} else {
							if (rightStep == 0) {
								rightEndX = rightPiece.targetX + tileWidth - 2;
								rightEndY = rightPiece.targetY + tileWidth;
								rightDirection = 0;
							} else {
								rightEndX = rightPiece.targetX;
								rightEndY = rightPiece.targetY + tileHeight;
								rightDirection = 0;
							}
						}
					}
					rightValue = rightPiece.bottomFace;
					break;
				case 1:
				case 5:
				case 9:
					if (testCard.isPair()) {
						if (rightStep == 0) {
							rightEndX = rightPiece.targetX - tileWidth / 2;
							rightEndY = rightPiece.targetY + tileHeight;
							rightDirection = 5;
						} else {
							rightEndX = rightPiece.targetX - tileWidth;
							rightEndY = rightPiece.targetY - tileWidth / 2;
							rightDirection = 0;
						}
					} else {

						if (rightPiece.isPair()) {
							if (rightStep != 0){
								if (rightStep !=1){
									rightEndX = rightPiece.targetX - tileHeight;
									rightEndY = rightPiece.targetY + tileWidth / 2;
								}else{
									rightEndX = rightPiece.targetX - tileHeight;
									rightEndY = rightPiece.targetY;
								}
								rightDirection = 5;
							} else {
								rightEndX = rightPiece.targetX - tileHeight;
								rightEndY = rightPiece.targetY;
								rightDirection = 5;
							}
							
						} else {
							if (rightStep == 0){
								rightEndX = rightPiece.targetX - tileHeight;
								rightEndY = rightPiece.targetY + tileWidth - 2;
							}else{
								rightEndX = rightPiece.targetX - tileHeight;
								rightEndY = rightPiece.targetY;
							}
							rightDirection = 5;
							
						}

					}
					if (rightStep != 0)
						rightValue = rightPiece.topFace;
					else rightValue = rightPiece.bottomFace;
					break;
				case 2:
				case 6:
				case 10:
					if (testCard.isPair()) {
						if (rightStep == 0) {
							rightEndX = rightPiece.targetX - tileWidth;
							rightEndY = rightPiece.targetY - tileWidth / 2;
							rightDirection = 0;
						} else {
							rightEndX = rightPiece.targetX - tileWidth / 2;
							rightEndY = rightPiece.targetY + tileHeight;
							rightDirection = 5;
						}
					} else {
						if (rightPiece.isPair()) {
							rightEndX = rightPiece.targetX;
							rightEndY = rightPiece.targetY + tileHeight;
							rightDirection = 0;
						} else {
							if (rightStep == 0) {
								rightEndX = rightPiece.targetX;
								rightEndY = rightPiece.targetY + tileWidth;
								rightDirection = 0;
							} else {
								rightEndX = rightPiece.targetX;
								rightEndY = rightPiece.targetY + tileHeight;
								rightDirection = 0;
							}
						}
					}

					if (rightStep == 0)
						rightValue = rightPiece.topFace;
					else
						rightValue = rightPiece.bottomFace;
					break;

				case 3:
				case 7:
				case 11:
					if (testCard.isPair()) {
						if (rightStep == 0) {
							rightEndX = rightPiece.targetX - tileWidth / 2;
							rightEndY = rightPiece.targetY + tileHeight;
							rightDirection = 5;
						} else {
							rightEndX = rightPiece.targetX + tileHeight;
							rightEndY = rightPiece.targetY - tileWidth / 2;
							rightDirection = 0;
						}
					} else {
						if (rightPiece.isPair()) {
							if (rightStep == 0) {
								rightEndX = rightPiece.targetX + tileHeight;
								rightEndY = rightPiece.targetY;
								rightDirection = 5;
							} else {

								if (rightStep == 1){
									rightEndX = rightPiece.targetX + tileHeight;
									rightEndY = rightPiece.targetY;
								}else{
									rightEndX = rightPiece.targetX + tileWidth;
									rightEndY = rightPiece.targetY + tileWidth / 2;
								}
								rightDirection = 5;
							}
						} else {
							if (rightStep == 0) {
								rightEndX = rightPiece.targetX + tileWidth;
								rightEndY = rightPiece.targetY + tileWidth;
								rightDirection = 5;
							} else {
								rightEndX = rightPiece.targetX + tileHeight -1;
								rightEndY = rightPiece.targetY;
								rightDirection = 5;
							}
						}
					}
					rightValue = rightPiece.bottomFace;
					break;
				default:
					break;
				}
			}


			// Which face must meet the end depends on the arm's direction after bends, so the face
			// compared for the flip changes with the turn count.
			if (testCard.topFace == leftValue
					|| testCard.bottomFace == leftValue) {
				leftAnchored = true;

				if (isLeftSide()) {

					if (!firstPhase) {

						switch (leftTurns) {
						case 0:
						case 4:
						case 8:
							updateMatchFlag(testCard.topFace, leftValue);
							break;
						case 1:
						case 5:
						case 9:
							updateMatchFlag(testCard.bottomFace, leftValue);
							break;
						case 2:
						case 6:
						case 10:
							updateMatchFlag(testCard.topFace, leftValue);
							break;
						case 3:
						case 7:
						case 11:
							updateMatchFlag(testCard.topFace, leftValue);
							break;
						default:
							break;
						}
					}else{
						updateMatchFlag(testCard.topFace, leftValue);
					}

				}
			}
			if (testCard.topFace == rightValue
					|| testCard.bottomFace == rightValue) {
				rightAnchored = true;
				if (isRightSide()) {
					if (!firstPhase) {
						switch(rightTurns){
						case 0:
						case 4:
						case 8:
							updateMatchFlag(testCard.bottomFace, rightValue);
							break;
						case 1:
						case 5:
						case 9:
							updateMatchFlag(testCard.topFace, rightValue);
							break;
						case 2:
						case 6:
						case 10:
							updateMatchFlag(testCard.bottomFace, rightValue);
							break;
						case 3:
						case 7:
						case 11:
							updateMatchFlag(testCard.bottomFace, rightValue);
							break;
						default:
							break;
						}
					}else{
						updateMatchFlag(testCard.bottomFace, rightValue);
					}
				}
			}
		}
	}

	/**
	 * Example: an end value of 4 and a compared face of 4 set flipped; any other face clears it.
	 */
	private void updateMatchFlag(int face, int endValue){
		if (face == endValue)
			flipped = true;
		else
			flipped = false;
	}

	/**
	 * Per frame: eases camera and scroll, animates tiles, runs the deal slide and gap close,
	 * updates playable flags, the timer and the end-of-round step.
	 */
	public void update() {
		
		// Easing moves a quarter of the remaining distance per frame: from 0 to a target of 100
		// the velocity is 400, the position gains 400 >> 4 = 25 and the low 4 bits carry to the
		// next frame.
		if (cameraY != cameraTargetY){
			cameraVelY = (cameraTargetY - cameraY) << 2;
			cameraYAccum += cameraVelY;
			cameraY += cameraYAccum >> 4;
			cameraYAccum &= 0x0f;
		}
		
		if (cameraX != cameraTargetX){
			cameraVelX = (cameraTargetX - cameraX) << 2;
			cameraXAccum += cameraVelX;		
			cameraX += cameraXAccum >> 4;
			cameraXAccum &= 0x0f;
		}
		
		if (scrollX != scrollTargetX){
			scrollVelX = (scrollTargetX - scrollX) << 2;
			scrollXAccum += scrollVelX;		
			scrollX += scrollXAccum >> 4;
			scrollXAccum &= 0x0f;
		}


		
		// Clamps the scroll using the limit from the previous frame.
		if (scrollX > scrollMaxX)
			scrollX	=	scrollMaxX;
		if (scrollX < 0)
			scrollX	=	0;
		
		// Scroll limit and target freeze while the gap closes so the strip doesn't jump; the
		// target centres the cursor, and the limit is the hand's right end minus screenWidth - 10.
		if (!closingGap){
			scrollMaxX = handStartX + rack.size() * 25 - (GameCore.screenWidth - 10);
			scrollTargetX	=	cursorX + 10 - GameCore.screenWidth / 2;
		}
		///////// SET CAMERA ////////
		if (!cameraMode)
			leftCommand = menuButton;

		// Outside a game only the base scene updates; tile animation and timers below are skipped.
		if (!inProgress) {
			super.update();
			return;
		}

		if (resultShown && !busy){
			idleFrames++;
			if (idleFrames == 50) {
				idleFrames = 0;
				gameOver	=	true;
			}
		}

		if (rack.size() > 0) {
			Card c = (Card) rack.elementAt(selectedIndex);
			for (int i = 0; i < rack.size(); i++) {
				Card p = (Card) rack.elementAt(i);
				p.animate();
				// lam khoi dong tay bai
				if (!firstSettled) {
					// Each frame a tile's speed grows by 1 and it moves 2 * speed px, so after n
					// frames it has moved n(n+1) px; tile 0, 150 px from its slot, lands on frame
					// 12, and every other tile has less distance to cover.
					dealSpeeds[i]++;
					p.x = p.x - (2 * dealSpeeds[i]);
					if (p.x < p.targetX){
						p.x = p.targetX;

						if (i == 0)
							firstSettled = true;
					}
				}
				// A tile is playable if any face matches either end value; after a reset both are
				// -1.
				if (p.topFace == leftValue || p.bottomFace == leftValue
						|| p.topFace == rightValue || p.bottomFace == rightValue) {
					p.playable = true;
				} else {
					p.playable = false;
				}
			}

			if (closingGap){
				gapFrames++;

				int start	=	savedIndex;
				if (start < 0)
					start = 0;
				for (int i = start; i < rack.size(); i++) {
					Card p = (Card) rack.elementAt(i);
					p.x -= 5;
				}
				if (gapFrames == 5){
					gapFrames = 0;
					closingGap	=	false;
				}
			}

			// Read after the gap slide so the cursor follows the selected tile's new position.
			cursorX = c.x;
			cursorY = c.y;
		}

		for (int i = 0; i < pieces.size(); i++) {
			Card p = (Card) pieces.elementAt(i);
			p.animate();

		}
		tileWidth = Card.background.getWidth();
		tileHeight = Card.background.getHeight();
		////// timer
		if (BaseScene.turnEndTime != 0){
			BaseScene.currentTime = System.currentTimeMillis();

			// Zeroing the deadline once it passes stops drawTimer from showing a count.
			if (BaseScene.currentTime > BaseScene.turnEndTime)
				BaseScene.turnEndTime = 0;
		}
		
		// show result
		if (gameOver == true) {
			gameOver = false;
			leftCommand = null;
			middleCommand = continueButton;
			rightCommand = null;
			pieces.removeAllElements();
			rack.removeAllElements();
		}

		///////////////////////
		if (picking) {
			// Once more than three tiles are down, the camera follows the chosen end while a tile
			// is lifted.
			if (placedCount > 3)
				panCamera(targetX, targetY);
		}
	}
}
