/*
 * Overlays a 5 by 5 grid of 25 emoticon frames on another screen so the player can pick one. open
 * stores the parent screen, and update and paint call the parent first so it keeps running and
 * drawing underneath. Keys move the highlight. The first tap on a cell selects it, a second tap on
 * that cell runs the pick command, and a tap outside the grid runs close. selected is static, so
 * the last choice survives between openings and can be read through getSelected.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EmoticonPicker extends BaseScreen {
    private static EmoticonPicker instance;
    private static int selected;
    private static int count;
    private static int cellSize;
    BaseScreen parent;
    public static AnimatedIcon emoticonSet;
    public static Image[] emoticons;

    static {
        selected = 0;
        count = 25;
        cellSize = 20;
        ResourcePack.load("/icon");
        // Emoticon frames are 18 pixels and are drawn inside 20-pixel cells.
        emoticonSet = new AnimatedIcon(ResourcePack.getImage("emoticon"), 18, 18);
        emoticons = new Image[10];
        emoticons[0] = ResourcePack.getImage("1");
        emoticons[1] = ResourcePack.getImage("2");
        emoticons[2] = ResourcePack.getImage("3");
        emoticons[3] = ResourcePack.getImage("4");
        emoticons[4] = ResourcePack.getImage("5");
        emoticons[5] = ResourcePack.getImage("6");
        emoticons[6] = ResourcePack.getImage("7");
        emoticons[7] = ResourcePack.getImage("8");
        emoticons[8] = ResourcePack.getImage("9");
        emoticons[9] = ResourcePack.getImage("10");
        ResourcePack.instance = null;
    }

    public static EmoticonPicker getInstance() {
        if (instance == null) {
            instance = new EmoticonPicker();
        }
        return instance;
    }

    public final void open(BaseScreen parent) {
        this.parent = parent;
        super.onShow();
    }

    public EmoticonPicker() {
        PickEmoticonAction onSelect = new PickEmoticonAction(this);
        // Touch devices pick with the middle command alone; keypad devices also get a left Chọn
        // (Choose) command that runs the same action.
        if (GameCore.touchMode) {
            middleCommand = new MenuItem("Chọn", onSelect);
            leftCommand = null;
        } else {
            middleCommand = new MenuItem("", onSelect);
            leftCommand = new MenuItem("Chọn", onSelect);
        }

        rightCommand = new MenuItem("Đóng", new ClosePickerAction(this));
    }

    public final void update() {
        parent.update();
    }

    public final void handleInput() {
        if (GameCore.pointerReleased) {
            // The hit area is the 100-pixel grid whose top is screenHeight - 128, for example y
            // 192 on a 320-pixel screen.
            if (GameCore.isPointerIn(0, GameCore.screenHeight - 8 - 6 * cellSize, 5 * cellSize, 5 * cellSize)) {
                int row = GameCore.pointerRow(GameCore.screenHeight - 8 - 6 * cellSize, cellSize);
                int col = GameCore.pointerColumn(0, cellSize);
                int idx = row * 5 + col;
                // Comparing before storing means the first tap only moves the highlight and a
                // repeat tap confirms it.
                if (selected == idx) {
                    middleCommand.action.execute();
                }
                selected = idx;
            } else {
                rightCommand.action.execute();
            }
        }

        // Moves by a row clamp at the first or last cell, while moves by one wrap around all 25
        // cells, so moving back from 0 gives 24; clearing each handled flag makes one press move
        // only once.
        if (GameCore.keyPressed[2]) {
            selected -= 5;
            if (selected < 0) {
                selected = 0;
            }
            GameCore.keyPressed[2] = false;
        } else if (GameCore.keyPressed[4]) {
            selected--;
            if (selected < 0) {
                selected = count - 1;
            }
            GameCore.keyPressed[4] = false;
        } else if (GameCore.keyPressed[6]) {
            selected++;
            if (selected > count - 1) {
                selected = 0;
            }
            GameCore.keyPressed[6] = false;
        } else if (GameCore.keyPressed[8]) {
            selected += 5;
            if (selected > count - 1) {
                selected = count - 1;
            }
            GameCore.keyPressed[8] = false;
        }

        super.handleInput();
    }

    public final void paint(Graphics g) {
        parent.paint(g);
        int x = 0;
        int y = GameCore.screenHeight - 12 - 6 * cellSize;
        int w = 5 * cellSize + 8;
        int h = 5 * cellSize + 7;

        g.setColor(14279153);
        g.fillRect(x, y, w, h);
        g.setColor(4682453);
        g.fillRect(x + 2, y + 2, w - 4, h - 4);

        // After this shift, the highlight fill, one pixel larger than a cell, sits behind frame i,
        // which is drawn 2 pixels inside cell i.
        g.translate(3, GameCore.screenHeight - 9 - 6 * cellSize);
        g.setColor(14526993);
        g.fillRect(selected % 5 * cellSize, selected / 5 * cellSize, cellSize + 1, cellSize + 1);

        for (int i = 0; i < count; i++) {
            int ex = 2 + i % 5 * cellSize;
            int ey = 2 + i / 5 * cellSize;
            emoticonSet.drawFrame(i, ex, ey, 0, g);
        }

        super.paint(g);
    }

    static int getSelected() {
        return selected;
    }
}
