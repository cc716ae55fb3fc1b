/*
 * Keeps one chat conversation as at most 100 wrapped display lines and scrolls and draws them.
 * addLine wraps text to the inbox panel width. If this panel is the selected inbox window, addLine
 * then calls updateLayout, which sizes the view and jumps to the newest line. Each frame, update
 * turns held keys, drags and taps into a scroll target and eases scrollPos toward it, and render
 * draws the lines shifted by scrollPos. The scroll fields are static, so all panels share one
 * scroll position until updateLayout runs again.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatPanel {
    public boolean dirty;
    public String title;
    public MenuItem leftCommand;
    public MenuItem rightCommand;

    public Vector lines = new Vector();
    public String draft = "";
    public int playerId;
    public boolean hasInput;
    public int viewHeight;
    private int lineHeight = 13;
    private int topLine = 0;
    private int scrollStep;
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    public int unreadCount;
    public String lastLine;

    private int dragStart = 0;
    private boolean dragging = false;

    public ChatPanel(String title, int playerId, MenuItem left, MenuItem right, boolean hasInput) {
        this.title = title;
        if (title.length() >= 3) {
            this.title.substring(0, 3);
            this.title.substring(title.length() - 3, title.length());
        }
        this.playerId = playerId;
        this.leftCommand = left;
        this.rightCommand = right;
        this.hasInput = hasInput;
        this.dirty = true;
    }

    public final void addEntry(String speaker, String message) {
        dirty = true;
        addLine(new StringBuffer().append(speaker).append(": ").append(message).toString());
    }

    public final void addLine(String text) {
        int maxWidth = InboxDialog.panelWidth - 16;
        String[] wrapped = BitmapFont.normalFont.wrapText(text, maxWidth);
        for (int i = 0; i < wrapped.length; i++) {
            lines.addElement(wrapped[i]);
            // Removing the oldest line whenever there are more than 100 caps the list, even when a
            // single long message pushes out its own earlier pieces.
            if (lines.size() > 100) {
                lines.removeElementAt(0);
            }
        }
        lastLine = wrapped[0];
        String c = lastLine.substring(lastLine.length() - 1, lastLine.length());
        new StringBuffer().append("c=").append(c).toString();
        // lastLine is the preview of the newest message: if the first wrapped piece ends in ':'
        // and more pieces follow, the preview uses the second piece instead.
        if ((lastLine == null || c.equals(":")) && lastLine.length() >= 2 && wrapped.length > 1) {
            lastLine = wrapped[1];
        }
        if (this == InboxDialog.getInstance().getWindow(InboxDialog.getInstance().selectedIndex)) {
            updateLayout();
        }
    }

    public final void updateLayout() {
        if (hasInput) {
            viewHeight = InboxDialog.panelHeight - 55;
        } else {
            viewHeight = InboxDialog.panelHeight - 25;
        }
        // scrollStep is half the view measured in 14-pixel units, so viewHeight 200 gives 7;
        // update keeps topLine at least that many lines away from either end.
        scrollStep = viewHeight / 2 / 14;
        int total = lines.size();
        ScrollBar.getInstance().setup(viewHeight, total * lineHeight, scrollPos);
        // With 30 lines and viewHeight 200, maxScroll is 390 - 200 = 190, and content shorter than
        // the view gives 0; setting scrollPos to maxScroll shows the newest lines.
        maxScroll = total * lineHeight - viewHeight;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        scrollPos = maxScroll;
    }

    public final void render(Graphics g) {
        g.translate(0, 5);
        g.translate(0, -scrollPos);
        int start = scrollPos / lineHeight;
        if (start < 0) {
            start = 0;
        }
        int end = start + viewHeight / lineHeight + 1;
        if (end > lines.size()) {
            end = lines.size();
        }

        // The translations stay on g, so line i can be drawn at content y i * lineHeight.
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (playerId != 0) {
                BitmapFont.arialFont.drawString(g, line, 8, i * lineHeight, 0);
            } else {
                BitmapFont.normalFont.drawString(g, line, 8, i * lineHeight, 0);
            }
        }
    }

    public final void update() {
        boolean scrolled = false;
        if (GameCore.keyHeld[2]) {
            topLine--;
            if (topLine < scrollStep) {
                topLine = scrollStep;
            }
            scrolled = true;
        } else if (GameCore.keyHeld[8]) {
            scrolled = true;
            // Moving down advances only while the view can still scroll, and topLine stops
            // scrollStep lines before the end.
            if (scrollPos < maxScroll) {
                topLine++;
            }
            if (topLine > lines.size() - scrollStep) {
                topLine = lines.size() - scrollStep;
            }
        }

        if (GameCore.pointerDragged) {
            if (!dragging) {
                // The view position is recorded when the drag begins, so the target follows the
                // finger's total movement since the press.
                dragStart = scrollPos;
                dragging = true;
            }
            scrollTarget = dragStart + (GameCore.pointerStartY - GameCore.pointerY);
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > maxScroll + 30) {
                scrollTarget = maxScroll + 30;
            }
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }

        if (GameCore.pointerReleased) {
            dragging = false;
            int dy = GameCore.pointerStartY - GameCore.pointerY;
            if (Math.abs(dy) < 10) {
                topLine = (scrollTarget + GameCore.pointerY - 25) / lineHeight;
                if (topLine < 0) {
                    topLine = 0;
                }
                if (topLine >= lines.size()) {
                    topLine = lines.size() - 1;
                }
            }
        }

        if (scrolled) {
            // Key scrolling centres the marked line: topLine 20 with viewHeight 200 aims at 260 -
            // 100 = 160, clamped to 0..maxScroll. At the first or last line the view jumps
            // straight there.
            scrollTarget = topLine * lineHeight - viewHeight / 2;
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
            if (topLine == lines.size() - 1 || topLine == 0) {
                scrollPos = scrollTarget;
            }
        }

        ScrollBar.getInstance().setOffset(scrollPos);
        if (Math.abs(scrollTarget - scrollPos) < 15 && scrollPos < 0) {
            scrollTarget = 0;
        }
        if (Math.abs(scrollTarget - scrollPos) < 10 && scrollPos > maxScroll) {
            scrollTarget = maxScroll;
        }

        if (scrollPos != scrollTarget) {
            // Fixed-point easing: velocity gains four times the gap and scrollPos moves velocity /
            // 16, about a quarter of the gap per frame, while the masked low bits carry the
            // leftover fraction. From 0 toward 100 the moves are +25, then +18 with 12 carried.
            scrollDelta = (scrollTarget - scrollPos) << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 0xF;        // keep last 4 bits
        }
    }
}
