/*
 * Shows a speech bubble over the game screen: either wrapped text of up to three lines or a single
 * animated mood emoticon. setLines must run before show, because show centres and clamps the box
 * using the width and height that setLines computed. show removes any earlier bubble in the same
 * zone from GameCore.overlays and registers this one. update then counts down its lifetime,
 * removes it at zero and moves the emoticon offset, which paint adds to the centred image.
 */
import javax.microedition.lcdui.Graphics;

public final class SpeechBubble
        extends Screen {
    private String[] lines;
    private int width;
    private int height;
    /**
     * Index into the mood list when the text named a mood; -1 means draw text lines.
     */
    private int emoteIndex = -1;
    /**
     * Animation displacement that paint adds to the emoticon's centre.
     */
    private Slot offset = new Slot();
    /**
     * Animation state: x is the angle-table index for mood 0 or the horizontal step sign, and y is
     * the vertical step sign.
     */
    private Slot velocity = new Slot(1, 1);
    /**
     * Frames left before update removes the bubble; if show sets zero or less, update never
     * removes it.
     */
    private int lifeTimer;
    /**
     * Maximum line width passed to the font's wrapText.
     */
    private int wrapWidth;
    private int y = 20;
    private int x;
    private int zoneId;
    private int[] iconIds;
    /**
     * Ten angles in 36-degree steps, 0 to 324, used to circle mood 0.
     */
    private static int[] angleTable = new int[10];

    static {
        for (
                int i = 0;
                i < 10; ++i) {
            SpeechBubble.angleTable[i] = i * 360 / 10;
        }
    }

    public SpeechBubble() {
        this.wrapWidth = 60;
    }

    public final void show(int duration, int zone, int centerX, int centerY) {
        this.zoneId = zone;
        switch (zone) {
            case 0: {
                BaseScene.seats.size();
                break;
            }
        }
        this.x = centerX - this.width / 2;
        this.y = centerY - this.height / 2;
        // Zone 2 bubbles rise a further half height, so their bottom edge lands on the centre
        // point.
        if (zone == 2) {
            this.y -= this.height / 2;
        }
        // The clamps keep a 3 px left margin, the right edge on screen, 10 px at the top and 9 px
        // clear above the soft-key bar.
        if (this.x < 3) {
            this.x = 3;
        }
        if (this.x + this.width > GameCore.screenWidth) {
            this.x = GameCore.screenWidth - this.width;
        }
        if (this.y < 10) {
            this.y = 10;
        }
        if (this.y + this.height + 9 > GameCore.screenHeight - BaseScreen.softKeyBarHeight) {
            this.y = GameCore.screenHeight - BaseScreen.softKeyBarHeight - (this.height + 9);
        }
        this.lifeTimer = duration;
        // only one bubble per zone: drop the previous one
        for (int i = 0; i < GameCore.overlays.size(); ++i) {
            Screen bubble = (Screen) GameCore.overlays.elementAt(i);
            if (!(bubble instanceof SpeechBubble) || ((SpeechBubble) bubble).zoneId != this.zoneId)
                continue;
            GameCore.overlays.removeElement(bubble);
            break;
        }
        super.register();
    }

    public final void setLines(String text) {
        // Null, empty or single-space text leaves the previous lines and size unchanged.
        if (text == null || text.equals("") || text.equals(" ")) {
            return;
        }
        for (int mood = 0; mood < GameLabels.moodNames.length; ++mood) {
            // Text of exactly "~" plus a mood name turns the bubble into that mood's emoticon and
            // restarts its animation state.
            if (!text.equals(new StringBuffer().append("~")
                    .append(GameLabels.moodNames[mood])
                    .toString()))
                continue;
            this.velocity.x = 1;
            this.velocity.y = 1;
            this.offset.x = 0;
            this.offset.y = 0;
            this.emoteIndex = mood;
            break;
        }
        this.lines = BitmapFont.blackFont.wrapText(text, this.wrapWidth);
        if (this.lines.length > 3) {
            String[] lastLines = new String[3];
            int lineIndex = this.lines.length - 1;
            int idx = 2;
            while (idx >= 0) {
                lastLines[idx] = this.lines[lineIndex--];
                --idx;
            }
            this.lines = lastLines;
        }
        int idx;
        for (idx = 0; idx < this.lines.length; ++idx) {
            this.lines[idx] = this.lines[idx].trim();
        }
        this.width = 0;
        idx = 0;
        while (idx < this.lines.length) {
            // The width is the widest trimmed line plus 10, with a minimum of 30.
            int lineWidth = BitmapFont.blackFont.stringWidth(this.lines[idx]) + 10;
            if (this.width < lineWidth) {
                this.width = lineWidth;
            }
            ++idx;
        }
        if (this.width < 30) {
            this.width = 30;
        }
        this.iconIds = new int[this.lines.length];
        idx = 0;
        while (idx < this.lines.length) {
            // A line that exactly matches an emoticon text gets that emoticon's index and is drawn
            // as an icon instead of text.
            this.iconIds[idx] = SpeechBubble.indexOfEmote(this.lines[idx]);
            ++idx;
        }
        // Each line takes 18 px; emoticon bubbles get a fixed 50 by 50 box instead.
        this.height = this.lines.length * 18;
        if (this.emoteIndex != -1) {
            this.width = 50;
            this.height = 50;
        }
    }

    /**
     * Linear search returning the first matching emoticon index, or -1.
     */
    private static int indexOfEmote(String emote) {
        for (int i = 0; i < GameLabels.emoticonTexts.length; ++i) {
            if (!emote.equals(GameLabels.emoticonTexts[i]))
                continue;
            return i;
        }
        return -1;
    }

    public final void update() {
        // The countdown removes the bubble from overlays on the frame it reaches zero.
        if (this.lifeTimer > 0) {
            --this.lifeTimer;
            if (this.lifeTimer == 0) {
                GameCore.overlays.removeElement(this);
            }
        }
        if (this.emoteIndex != -1) {
            // Moods with no case here keep the zero offset set in setLines.
            switch (this.emoteIndex) {
                case 0: {
                    // Mood 0 circles with radius 5: the cosine and sine of the current table angle
                    // are multiplied by 5 and shifted right 10 bits, and the index wraps from 10
                    // back to 0.
                    this.offset.x = 5 * Utils.cos(Utils.normalizeAngle(SpeechBubble.angleTable[this.velocity.x])) >> 10;
                    this.offset.y = -(5 * Utils.sin(Utils.normalizeAngle(SpeechBubble.angleTable[this.velocity.x]))) >> 10;
                    ++this.velocity.x;
                    if (this.velocity.x < 10)
                        break;
                    this.velocity.x = 0;
                    break;
                }
                case 4:
                case 7: {
                    // Vertical bob of 2 px per frame that reverses once |offset.y| exceeds 4, so
                    // with velocity 1 it runs 0, 2, 4, 6 and then down to -6.
                    this.offset.y += this.velocity.y << 1;
                    if (Math.abs(this.offset.y) <= 4)
                        break;
                    this.velocity.y = -this.velocity.y;
                    break;
                }
                case 3:
                case 9: {
                    // The same bounce, applied horizontally.
                    this.offset.x += this.velocity.x << 1;
                    if (Math.abs(this.offset.x) <= 4)
                        break;
                    this.velocity.x = -this.velocity.x;
                    break;
                }
                case 8:
                case 6:
                case 5:
                case 2: {
                    // Jitter: both offsets are redrawn from Utils.randomBit(2) every frame.
                    this.offset.x = Utils.randomBit(2);
                    this.offset.y = Utils.randomBit(2);
                    break;
                }
                case 1: {
                    // Mood 1 uses the same vertical bob as moods 4 and 7.
                    this.offset.y += this.velocity.y << 1;
                    if (Math.abs(this.offset.y) <= 4)
                        break;
                    this.velocity.y = -this.velocity.y;
                }
            }
        }
    }

    public final void paint(Graphics g) {
        if (this.emoteIndex != -1) {
            // The clip is reset to the full screen before the emoticon is drawn centred on the
            // box; anchor 3 is horizontal plus vertical centre.
            g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
            g.drawImage(EmoticonPicker.emoticons[this.emoteIndex], this.x + this.width / 2 + this.offset.x, this.y + this.height / 2 + this.offset.y, 3);
            return;
        }
        // Text bubbles draw a box one pixel larger than the measured area, then each line on its
        // own 18 px row.
        GameCore.renderer.drawOutlineBox(g, this.y - 1, this.x - 1, this.width + 1, this.height + 1);
        int lineIndex = 0;
        while (lineIndex < this.lines.length) {
            // Icon lines are drawn at the vertical middle of their row.
            if (this.iconIds[lineIndex] != -1) {
                EmoticonPicker.emoticonSet.draw(this.iconIds[lineIndex], this.x + 1 + this.width / 2, this.y + 2 + lineIndex * 18 + 7, 0, 3, g);
            } else {
                BitmapFont.blackFont.drawString(g, this.lines[lineIndex], this.x - 2 + this.width / 2, this.y + 2 + lineIndex * 18, 2);
            }
            ++lineIndex;
        }
    }

    static {
        // Loads the main resource pack, builds an AnimatedIcon from its arrowPopup image, then
        // clears ResourcePack.instance; static blocks run in source order, so this follows the
        // angle table fill.
        ResourcePack.load("/main");
        new AnimatedIcon(ResourcePack.getImage("arrowPopup"), 9, 9);
        ResourcePack.instance = null;
    }
}
