/*
 * Singleton leaderboard list: row 0 requests the richest players, row 1 clans, and each later row
 * the top players of one board game. Inherited fields hold the scroll state: cameraX is the target
 * offset, cameraY the drawn offset and maxScroll the largest offset. handleInput moves the
 * selection and the target, update pulls back overshoot, and paint draws rows lineHeight apart,
 * shifted by cameraY.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RankingScreen extends BaseScreen {
	private static String[] tabTitles = { "Top cao thủ", "Top đại gia",
			"Top bang hội" };
	/**
	 * Indexed by selectedTab - 2, so only the first four game rows have a game id to send.
	 */
	private byte[] gameIds = { 1, 5, 13, 15 };
	private int selectedTab = 0;
	private int visibleHeight;
	private int tabCount;
	private Image tabIcon;
	private static RankingScreen instance;
	private int savedOffset = 0;
	private boolean dragging = false;

	public static RankingScreen getInstance() {
		if (instance == null) {
			instance = new RankingScreen();
			return instance;
		} else {
			return instance;
		}
	}

	public final void onShow() {
		// Rows times lineHeight minus the visible height, never below 0; for example, 6 rows of 30
		// in a 150-pixel view give 30.
		maxScroll = this.tabCount * lineHeight - this.visibleHeight;
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		super.onShow();
	}

	public RankingScreen() {
		super();
		middleCommand = new MenuItem("Chọn", new RankingSelectAction(this));
		rightCommand = new MenuItem("Đóng", new RankingCloseAction(this));
		ResourcePack.load("/main");
		tabIcon = ResourcePack.getImage("iconTop");
		ResourcePack.instance = null;
		tabCount = GameLabels.boardGameNames.length + 2;
		// Screens narrower than 150 pixels get 10 extra pixels of list.
		visibleHeight = GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight
				+ (GameCore.screenWidth < 150 ? 10 : 0);
	}

	protected final void executeSelection() {
		switch (selectedTab) {
		case 0:
			NetClient.getInstance().requestTopRich(0);
			GameCore.showWaiting();
			break;
		case 1:
			NetClient.getInstance().requestGuildList((byte) 0, (byte) 0);
			GameCore.showWaiting();
			break;
		default:
			NetClient.getInstance().requestTopPlayers(0, gameIds[selectedTab - 2]);
			GameCore.showWaiting();
			break;
		}
	}

	public final void update() {
		updateScroll();
		if (Math.abs(cameraX - cameraY) < 15 && cameraY < 0) {
			cameraX = 0;
		}
		if (Math.abs(cameraX - cameraY) < 10 && cameraY > maxScroll) {
			cameraX = maxScroll;
		}
	}

	public final void handleInput() {
		boolean scrollChanged = false;
		if (GameCore.keyPressed[2]) {
			// Each key press is consumed, so the selection moves one row per press and wraps at
			// both ends.
			GameCore.keyPressed[2] = false;
			selectedTab--;
			if (selectedTab < 0)
				selectedTab = tabCount - 1;
			scrollChanged = true;
		} else if (GameCore.keyPressed[8]) {
			GameCore.keyPressed[8] = false;
			selectedTab++;
			if (selectedTab >= tabCount)
				selectedTab = 0;
			scrollChanged = true;
		}

		if (GameCore.pointerDragged) {
			if (!dragging) {
				savedOffset = cameraY;
				dragging = true;
			}
			cameraX = savedOffset + (GameCore.pointerStartY - GameCore.pointerY);
			if (cameraX < -30)
				cameraX = -30;
			if (cameraX > maxScroll + 30)
				cameraX = maxScroll + 30;
		}
		if (GameCore.pointerReleased) {
			dragging = false;
			int deltaY = GameCore.pointerStartY - GameCore.pointerY;
			if (Math.abs(deltaY) < 10) {
				int baseY = 25 + lineHeight;
				// The tapped row comes from the drawn offset plus the pointer's height below the
				// title; a second tap on the selected row runs its command.
				int index = (cameraY + GameCore.pointerY - baseY) / lineHeight;
				if (index == selectedTab) {
					if (middleCommand != null)
						middleCommand.action.execute();
					else if (leftCommand != null)
						leftCommand.action.execute();
				}
				selectedTab = index;
				if (selectedTab < 0)
					selectedTab = 0;
				if (selectedTab >= tabCount)
					selectedTab = tabCount - 1;
			}
		}
		if (scrollChanged) {
			// Centres the selected row within the limits; at the first or last row the drawn
			// offset jumps there at once.
			cameraX = selectedTab * lineHeight - visibleHeight / 2;
			if (cameraX > maxScroll)
				cameraX = maxScroll;
			if (cameraX < 0)
				cameraX = 0;
			if (selectedTab == tabCount - 1 || selectedTab == 0)
				cameraY = cameraX;
		}
		super.handleInput();
	}

	public final void paint(Graphics g) {
		GameCore.renderer.drawHeader(g, "THÀNH TÍCH", "", "");
		g.translate(0, 25 + lineHeight);
		g.setClip(0, 1, GameCore.screenWidth, this.visibleHeight);
		g.translate(0, -cameraY);
		int y = 0;
		// Rows do not follow tabTitles order: row 0 shows tabTitles[1], row 1 shows tabTitles[2],
		// and game rows prefix tabTitles[0], matching the requests in executeSelection.
		if (selectedTab == 0) {
			GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 2, lineHeight);
		}
		g.drawImage(tabIcon, 10, y + 9, 3);
		BitmapFont.normalFont.drawString(g, tabTitles[1], 20, y + 2, 0);
		y += lineHeight;
		if (selectedTab == 1) {
			GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 2, lineHeight);
		}
		g.drawImage(tabIcon, 10, y + 9, 3);
		BitmapFont.normalFont.drawString(g, tabTitles[2], 20, y + 2, 0);
		y += lineHeight;
		for (int i = 0; i < GameLabels.boardGameNames.length; i++) {
			if (i == selectedTab - 2) {
				GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 2, lineHeight);
			}
			g.drawImage(tabIcon, 10, y + 9, 3);
			BitmapFont.normalFont.drawString(g, tabTitles[0] + " "
					+ GameLabels.boardGameNames[i], 20, y + 2, 0);
			y += lineHeight;
		}
		super.paint(g);
	}
}
