import javax.microedition.lcdui.Graphics;

public final class BoardScreen2 extends BaseScene {

    public static BoardScreen2 instance = null;
    private int[][] boardState;
    private int messageTicks;
    private static BoardHelper helper;

    public final void confirmLeave() {
        ResultScreen.instance.resetRound();
        super.confirmLeave();
    }

    public BoardScreen2() {
        boardState = new int[20][20];
    }

    public final void startGame(int firstPlayerId, byte turnDuration) {
        super.resetRound();
        BaseScene.clearReadyFlags();
        inProgress = true;
        middleCommand = attackButton;
        leftCommand = menuButton;
        activeSeat = firstPlayerId;
        BaseScene.turnSeconds = turnDuration;

        for (int row = 0; row < 20; ++row) {
            for (int col = 0; col < 20; ++col) {
                boardState[row][col] = -1;
            }
        }

        BaseScene.turnStartTime = System.currentTimeMillis() + turnDuration * 1000;
        helper = new BoardHelper();
        if (firstPlayerId == GameMidlet.account.id) {
            BaseScene.showAlert("Bạn đánh trước.");
        } else {
            BoardHelper.opponentFirst = true;
            BaseScene.showAlert("Đối thủ đánh trước.");
        }

    }

    public final void handleInput() {
        super.handleInput();
        if (GameCore.keyHeld[2]) {
            helper.moveCursor(0, -1);
            GameCore.resetInput();
        } else if (GameCore.keyHeld[8]) {
            helper.moveCursor(0, 1);
            GameCore.resetInput();
        } else if (GameCore.keyHeld[4]) {
            helper.moveCursor(-1, 0);
            GameCore.resetInput();
        } else if (GameCore.keyHeld[6]) {
            helper.moveCursor(1, 0);
            GameCore.resetInput();
        }

    }

    public final void close() {
        GameCore.resetInput();
        if (BoardHelper.timedOut || helper.pending != null) {
            activeSeat = -1;
            boolean won = helper.checkWin();
            if (won) {
                PacketSender.instance.sendByteAndInts(BaseScene.roomLevel,
                        BaseScene.roomIndex, helper.winCol, helper.winRow, helper.winDirX, helper.winDirY, helper.pending[0],
                        helper.pending[1]);
            } else {
                PacketSender.instance.sendFourBytes(BaseScene.roomLevel,
                        BaseScene.roomIndex, helper.pending[0], helper.pending[1]);
                helper.pending = null;
            }
        }

    }

    public final void update() {
        if (messageTicks > 0) {
            --messageTicks;
        }

        middleCommand = attackButton;
        rightCommand = null;
        if (!inProgress) {
            middleCommand = waitButton;
            leftCommand = null;
        } else {
            leftCommand = menuButton;
        }

        if (BaseScene.turnStartTime != 0L) {
            if ((BaseScene.nowSeconds = System.currentTimeMillis()) > BaseScene.turnStartTime) {
                BaseScene.turnStartTime = 0L;
            }
        }
        helper.tick();
    }

    public final void paint(Graphics g) {
        GameCore.renderer.drawBackground(g);
        helper.render(g);
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        if (messageTicks > 0) {
            int y = GameCore.screenHeight - 65;
            int index = ResultScreen.instance.messages.size() - 1;

            while (true) {
                if (index < 0) {
                    break;
                }

                BitmapFont.normalFont.drawString(g,
                        (String) ResultScreen.instance.messages.elementAt(index),
                        10, y, 0);
                --index;
                y -= BaseScreen.lineHeight;
            }
        }
        paintNames(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);


        super.paintChatIcon(g);
    }

    public final void onOpponentMove(int playerId, byte col,
                                     byte row,
                                     int nextPlayerId) {
        BaseScene.turnStartTime = System.currentTimeMillis() + BaseScene.turnSeconds * 1000;
        activeSeat = nextPlayerId;
        if (playerId == GameMidlet.account.id) {
            BoardHelper.forfeit = true;
            return;
        }

        helper.applyOpponentMove(col, row);
    }

    public final void onString(String text) {
        if (!text.trim().equals("")) {
            ResultScreen.instance.addMessage(GameMidlet.account.id, text);
            NetClient.getInstance().sendChat(BaseScene.roomLevel, BaseScene.roomIndex, text);
        }

    }

}
