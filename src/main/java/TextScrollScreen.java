/*
 * Singleton screen that shows wrapped text in 14-pixel rows below a title, scrolled by keys or
 * pointer drags. open wraps the text and sets the scroll limits. handleInput turns input into a
 * target offset, update eases the drawn offset toward it each frame and feeds the shared
 * ScrollBar, and paint draws only the rows in view. Scroll state is static.
 */
import javax.microedition.lcdui.Graphics;

public final class TextScrollScreen extends BaseScreen {

	private static int scrollOffset = 0;
	private static int targetScroll;
	/**
	 * Carry of the easing step, in sixteenths of a pixel.
	 */
	private static int scrollVelocity;
	private static int scrollDelta;
	private static int maxScroll;
	private static int selectedRow = 0;
	private int viewHeight;
	private String[] lines;
	private String title = "";
	private String subtitle = "";
	BaseScreen parentScreen;
	private int visibleRows = 0;
	private int dragStartOffset = 0;
	private boolean dragging = false;
	private static TextScrollScreen instance = null;

	public static TextScrollScreen getInstance() {
		if (instance == null) {
			instance = new TextScrollScreen();
			return instance;
		} else {
			return instance;
		}
	}

	public final void showFrom(BaseScreen parent) {
		parentScreen = parent;
		super.onShow();
	}

	public TextScrollScreen() {
		rightCommand = new MenuItem("Đóng", new CloseTextAction(this));
		viewHeight = GameCore.screenHeight - 26 - lineHeight - softKeyBarHeight;
		// Rows in half the view; keyboard selection is clamped to stay at least this far from
		// either end.
		visibleRows = viewHeight / 2 / 14;
	}

	public final void open(String text, String titleText, String subtitleText) {
		selectedRow = visibleRows;
		title = titleText;
		subtitle = subtitleText;
		lines = BitmapFont.normalFont.wrapText(text, GameCore.screenWidth - 15);
		// Example: 30 lines in a 200-pixel view give 420 - 200 + 5 = 225; text that fits gives 0.
		maxScroll = lines.length * 14 - viewHeight + 5;
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		targetScroll = 0;
		scrollOffset = 0;
		ScrollBar.getInstance().setup(viewHeight - 7, lines.length * 14, scrollOffset);
		ScrollBar.visible = true;
	}

	public final void update() {
		if (scrollOffset != targetScroll) {
			// The shift binds after the subtraction, so this is the gap times 4, and keeping only
			// bits 4 and up moves about a quarter of the gap per frame. Example: a gap of 100 from
			// rest moves 25; the next gap of 75 moves 18 and carries 12.
			scrollDelta = targetScroll - scrollOffset << 2;
			scrollVelocity += scrollDelta;
			scrollOffset += scrollVelocity >> 4;
			scrollVelocity &= 0xf;
		}
		ScrollBar.getInstance().setOffset(scrollOffset);
		// Drags may overshoot to -30 or maxScroll + 30; once the offset nearly reaches such a
		// target, the target snaps back to the edge.
		if (Math.abs(targetScroll - scrollOffset) < 15 && scrollOffset < 0) {
			targetScroll = 0;
		}
		if (Math.abs(targetScroll - scrollOffset) < 10
				&& scrollOffset > maxScroll) {
			targetScroll = maxScroll;
		}
	}

	public final void handleInput() {
		boolean isScroll = false;
		if (GameCore.keyHeld[2]) {
			selectedRow--;
			if (selectedRow < visibleRows) {
				selectedRow = visibleRows;
			}
			isScroll = true;
		} else {
			if (GameCore.keyHeld[8]) {
				isScroll = true;
				if (scrollOffset < maxScroll) {
					selectedRow++;
				}
				if (selectedRow > lines.length - visibleRows) {
					selectedRow = lines.length - visibleRows;
				}
			}
		}
		if (GameCore.pointerDragged) {
			if (!dragging) {
				dragStartOffset = scrollOffset;
				dragging = true;
			}
			targetScroll = dragStartOffset + (GameCore.pointerStartY - GameCore.pointerY);
			if (targetScroll < -30) {
				targetScroll = -30;
			}
			if (targetScroll > maxScroll + 30) {
				targetScroll = maxScroll + 30;
			}
		}
		if (GameCore.pointerReleased) {
			dragging = false;
			// Moves under 10 pixels count as a tap. The row comes from the target offset plus the
			// pointer's height below the header (26 + lineHeight), and tapping the already selected row runs
			// the middle command, or else the left one.
			if (Math.abs(GameCore.pointerStartY - GameCore.pointerY) < 10) {
				int newSelectedRow = (targetScroll + (GameCore.pointerY - 26 - lineHeight))
						/ 14;
				if (newSelectedRow == selectedRow) {
					if (this.middleCommand != null) {
						this.middleCommand.action.execute();
					} else if (this.leftCommand != null) {
						this.leftCommand.action.execute();
					}
				}
				selectedRow = newSelectedRow;
				if (selectedRow < 0) {
					selectedRow = 0;
				}
				if (selectedRow >= lines.length) {
					selectedRow = lines.length - 1;
				}
			}
		}
		if (isScroll) {
			// Centres the selected row; at the first or last row the offset jumps straight there.
			targetScroll = selectedRow * 14 - viewHeight / 2;
			if (targetScroll < 0) {
				targetScroll = 0;
			}
			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}
			if (selectedRow == lines.length - 1 || selectedRow == 0) {
				scrollOffset = targetScroll;
			}
		}
		super.handleInput();
	}

	public final void paint(Graphics g) {
		GameCore.renderer.drawHeader(g, title, subtitle, "");
		ScrollBar.getInstance().paint(g, GameCore.screenWidth - 4, 26 + lineHeight);
		g.translate(0, 26 + lineHeight);
		g.setClip(0, 0, GameCore.screenWidth, viewHeight);
		g.translate(0, -scrollOffset);
		Slot visibleRange = GameCore.visibleRows(scrollOffset, 14, lines.length, viewHeight);
		for (int i = visibleRange.x; i < visibleRange.y; i++) {
			// Lines longer than one character that start with a backquote use the normal font at x
			// 3; all others use the painter's font at x 5.
			if (lines[i].length() > 1 && lines[i].charAt(0) == '`') {
				BitmapFont.normalFont.drawJustified(g, lines[i], 3, i * 14,
						GameCore.screenWidth - 11);
			} else {
				GameCore.renderer.getTextFont().drawJustified(g, lines[i], 5, i * 14, GameCore.screenWidth - 11);
			}
		}
		super.paint(g);
	}
}
