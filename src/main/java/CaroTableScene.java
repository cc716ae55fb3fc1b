/*
 * Shows the Caro table before and between games: room number, bet, seats and the latest chat
 * lines, and it sets the ready or start button. When it is entered, the room content slides in
 * from one side and update halves the offset each frame. CaroBoardScreen also draws its message
 * list during play, and a round reset clears that list.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CaroTableScene extends BaseScene {
    public static CaroTableScene instance;
    private int slideOffset;
    Vector messages;
    private int cooldown;
    private static String lastText;

    public CaroTableScene() {
        this.messages = new Vector();
        this.cooldown = 0;
    }

    @Override
	public final void startSlideLeft() {
        // Content starts one screen width to the left, or two widths to the right, then slides
        // back to 0.
        this.slideOffset = -GameCore.screenWidth;
    }

    @Override
	public final void startSlideRight() {
        this.slideOffset = GameCore.screenWidth << 1;
    }

    @Override
	public final void clearSeat(final int pid) {
        super.clearSeat(pid);
        if (GameCore.currentScreen == CaroBoardScreen.instance) {
            // Shown only while CaroBoardScreen is the current screen.
            showAlert("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
        }
    }

    @Override
	public final void setupRoom(final byte level, final byte idx, final int owner, final int poolBet, final Vector playerList) {
        super.setupRoom(level, idx, owner, poolBet, playerList);
        this.leftCommand = this.menuButton;
    }

    // Keeps the last three chat lines of the table, shown under the seats and over the board.
    public final void addMessage(final int playerId, final String text) {
        final Player member = BaseScene.findSeat(playerId);
        // A sender who is not seated gets no name prefix.
        this.messages.addElement((member == null ? "" : member.displayName + ": ") + text);
        if (this.messages.size() > 3) {
            this.messages.removeElementAt(0);
        }
    }

    @Override
	public final void paint(final Graphics graphics) {
        graphics.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        GameCore.renderer.drawBackground(graphics);
        // Only the title, bet and seats slide; the chat lines are drawn after the translation is
        // undone.
        graphics.translate(this.slideOffset, 0);
        BitmapFont.normalFont.drawString(graphics, "P " + BaseScene.roomLevel + " - B " + roomIndex, GameCore.centerX, GameCore.centerY - 30, 2);
        BitmapFont.numberFont.drawString(graphics, String.valueOf(GameCore.formatMoney(bet)) + "$", GameCore.centerX, GameCore.centerY - 15, 2);
        this.paintSeatCards(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        int y = GameCore.screenHeight - 65;
        int index = this.messages.size() - 1;
        while (index >= 0) {
            BitmapFont.normalFont.drawString(graphics, (String) this.messages.elementAt(index), 10, y, 0);
            y -= BaseScreen.lineHeight;
            --index;
        }
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        super.paintChatIcon(graphics);
    }

    @Override
	public final void onAfterRound() {
        super.onAfterRound();
    }

    @Override
	protected final void resetRound() {
        // Emptying the chat before the base reset keeps one game's lines out of the next.
        this.messages.removeAllElements();
        super.resetRound();
    }

    @Override
	public final void update() {
        if (this.countdown > 0) {
            --this.countdown;
        }
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        if (this.slideOffset != 0) {
            // Halves the offset toward 0: 640 goes to 320, 160 and on down to 1, then 0. A
            // negative start such as -320 goes to -160 and on down to -1 and stops there, since
            // -(-1) >> 1 is 0, so the snap below is needed.
            this.slideOffset += -this.slideOffset >> 1;
        }
        if (this.slideOffset == -1) {
            this.slideOffset = 0;
        }
        // Players who do not own the table get the ready button; the owner gets the start button.
        if (this.ownerId != GameMidlet.account.id) {
            super.middleCommand = super.readyButton;
            super.readyButton.text = "Sẵn sàng";
            // Expects seats to hold at least two entries, since elementAt fails otherwise.
            for (int i = 0; i < 2; ++i) {
                final Player player;
                if ((player = (Player) BaseScene.seats.elementAt(i)).id == GameMidlet.account.id) {
                    if (!player.ready) {
                        if (GameCore.frameCount % 10 > 5) {
                            super.readyButton.text = "Sẵn sàng";
                        }
                    }
                    else {
                        // Once ready, the button offers to undo it, and it is hidden while the
                        // countdown runs.
                        super.readyButton.text = "Không s.sàng";
                        if (this.countdown > 0) {
                            super.middleCommand = null;
                        }
                    }
                }
            }
        }
        else {
            super.middleCommand = super.startButton;
            super.startButton.text = "Bắt đầu";
        }
        super.rightCommand = null;
    }

    static {
        CaroTableScene.lastText = null;
    }
}
