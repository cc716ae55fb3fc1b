/*
 * Shows a scrollable list of MenuItems as the active dialog and runs the chosen item's action.
 * show stores the list and installs the menu as GameCore.activeDialog. On each update, keys 2 and
 * 8 are consumed, first keeps the selected row inside the visible window, and a tap on a row runs
 * it at once. paint sizes the frame to the widest item text and stacks the window's rows just
 * above the soft key bar. execute closes the menu before running the item's action.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A list of MenuItems drawn over the screen: 2/8 move, 5 or the left soft key select, the right soft key closes. */
public final class PopupMenu extends CommandBar implements Action {
    private Vector items = new Vector();
    private int selected;
    private int first;

    public PopupMenu() {
        this.leftCommand = new MenuItem("Chọn", this);
        this.centerCommand = new MenuItem("", this);
        this.rightCommand = new MenuItem("Đóng", new ClearDialogAction());
    }

    public final void show(Vector items, int selected) {
        this.items = items;
        // An out-of-range start falls back to the first item; a two-item list shown with 2 opens
        // on item 0.
        this.selected = selected < items.size() ? selected : 0;
        this.first = 0;
        GameCore.activeDialog = this;
    }

    public final void close() {
        if (GameCore.activeDialog == this) {
            GameCore.closeDialog();
        }
    }

    public final void execute() {
        MenuItem item = (MenuItem) this.items.elementAt(this.selected);
        // The menu stops being the active dialog before the action runs, so the action runs with
        // no menu on top.
        close();
        if (item.action != null) {
            item.action.execute();
        }
    }

    private int rows() {
        // Counts the whole lines between a 10-pixel margin and the soft key bar, capped at the
        // item count; a 160-pixel screen with a 20-pixel bar and 15-pixel lines fits 8.
        int rows = (GameCore.screenHeight - BaseScreen.softKeyBarHeight - 10) / BaseScreen.lineHeight;
        return rows < this.items.size() ? rows : this.items.size();
    }

    private int top() {
        // Bottom-aligns the window so its last row ends 5 pixels above the soft key bar.
        return GameCore.screenHeight - BaseScreen.softKeyBarHeight - 5 - rows() * BaseScreen.lineHeight;
    }

    public final void update() {
        int n = this.items.size();
        if (GameCore.keyPressed[2]) {
            GameCore.keyPressed[2] = false;
            // Adding n before the modulo keeps the result non-negative: from 0 with 5 items this
            // gives 4.
            this.selected = (this.selected + n - 1) % n;
        }
        if (GameCore.keyPressed[8]) {
            GameCore.keyPressed[8] = false;
            this.selected = (this.selected + 1) % n;
        }
        // Slides the window by the least amount that keeps the selection visible.
        if (this.selected < this.first) {
            this.first = this.selected;
        } else if (this.selected >= this.first + rows()) {
            this.first = this.selected - rows() + 1;
        }
        if (GameCore.pointerPressed && GameCore.isPointerIn(0, top(), GameCore.screenWidth, rows() * BaseScreen.lineHeight)) {
            GameCore.pointerPressed = false;
            this.selected = this.first + (GameCore.pointerY - top()) / BaseScreen.lineHeight;
            execute();
            return;
        }
        super.update();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        int width = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            int w = BitmapFont.normalFont.stringWidth(((MenuItem) this.items.elementAt(i)).text);
            if (w > width) {
                width = w;
            }
        }
        // Adds 20 pixels of padding, since text starts at x 14 inside the frame.
        width += 20;
        int y = top();
        GameCore.renderer.drawFrame(g, 3, y - 3, width + 6, rows() * BaseScreen.lineHeight + 6);
        for (int i = this.first; i < this.first + rows(); ++i) {
            if (i == this.selected) {
                GameCore.renderer.drawFilledRect(g, 6, y, width, BaseScreen.lineHeight);
            }
            BitmapFont.normalFont.drawString(g, ((MenuItem) this.items.elementAt(i)).text, 14, y + 3, 0);
            y += BaseScreen.lineHeight;
        }
    }
}
