import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ResultScreen extends BaseScreen {
    public static ResultScreen instance;
    private int slideOffset;
    Vector messages;
    private int cooldown;
    private static String lastText;

    public ResultScreen() {
        this.messages = new Vector();
        this.cooldown = 0;
    }

    @Override
	public final void slideOut() {
        this.slideOffset = -GameCore.width;
    }

    @Override
	public final void slideIn() {
        this.slideOffset = GameCore.width << 1;
    }

    @Override
	public final void onTurnChanged(final int n) {
        super.onTurnChanged(n);
        if (GameCore.state == BoardScreen2.instance) {
            showMessage("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
        }
    }

    @Override
	public final void onMoveStart(final byte b, final byte b2, final int n, final int n2, final Vector vector) {
        super.onMoveStart(b, b2, n, n2, vector);
        this.nextScreen = this.defaultScreen;
    }

    @Override
	public final void paint(final Graphics graphics) {
        graphics.setClip(0, 0, GameCore.width, GameCore.height);
        GameCore.currentScreen.paint(graphics);
        graphics.translate(this.slideOffset, 0);
        BitmapFont.normalFont.drawString(graphics, "P " + BaseScreen.playerLevel + " - B " + bet, GameCore.centerX, GameCore.centerY - 30, 2);
        BitmapFont.numberFont.drawString(graphics, String.valueOf(GameCore.formatMoney(money)) + "$", GameCore.centerX, GameCore.centerY - 15, 2);
        this.drawPlayers(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCore.width, GameCore.height);
        int n = GameCore.height - 65;
        int n2 = this.messages.size() - 1;
        while (n2 >= 0) {
            BitmapFont.normalFont.drawString(graphics, (String) this.messages.elementAt(n2), 10, n, 0);
            n -= BaseScreen.lineHeight;
            --n2;
        }
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCore.width, GameCore.height);
        super.drawCommands(graphics);
    }

    @Override
	public final void onDismiss() {
        super.onDismiss();
    }

    @Override
	public final void reset() {
        this.messages.removeAllElements();
        super.reset();
    }

    @Override
	public final void updateFrame() {
        if (this.timer > 0) {
            --this.timer;
        }
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        if (this.slideOffset != 0) {
            this.slideOffset += -this.slideOffset >> 1;
        }
        if (this.slideOffset == -1) {
            this.slideOffset = 0;
        }
        if (this.currentPlayer != GameMidlet.account.userId) {
            super.middleCommand = super.readyCommand;
            super.readyCommand.label = "Sẵn sàng";
            for (int i = 0; i < 2; ++i) {
                final GuildMember guildMember;
                if ((guildMember = (GuildMember) BaseScreen.players.elementAt(i)).userId == GameMidlet.account.userId) {
                    if (!guildMember.notReady) {
                        if (GameCore.frameCount % 10 > 5) {
                            super.readyCommand.label = "Sẵn sàng";
                        }
                    }
                    else {
                        super.readyCommand.label = "Không s.sàng";
                        if (this.timer > 0) {
                            super.middleCommand = null;
                        }
                    }
                }
            }
        }
        else {
            super.middleCommand = super.startCommand;
            super.startCommand.label = "Bắt đầu";
        }
        super.rightCommand = null;
    }

    static {
        ResultScreen.lastText = null;
    }
}
