import javax.microedition.lcdui.Graphics;

public final class BoardScreen2 extends BaseScene {

    public static BoardScreen2 instance = null;
    private int[][] boardState;
    private int turnTimerTicks;
    private static BoardHelper helper;

    public final void onExit() {
        ResultScreen.instance.reset();
        super.onExit();
    }

    public BoardScreen2() {
        boardState = new int[20][20];
    }

    public final void startGame(int firstPlayerId, byte turnDuration) {
        super.startGame(firstPlayerId, turnDuration);
        myTurn = true;
        middleCommand = turnMiddleCommand;
        leftCommand = turnLeftCommand;
        turnValue = firstPlayerId;
        BaseScene.turnSeconds = turnDuration;

        for (int row = 0; row < 20; ++row) {
            for (int col = 0; col < 20; ++col) {
                boardState[row][col] = -1;
            }
        }

        BaseScene.deadline = System.currentTimeMillis() + turnDuration * 1000;
        helper = new BoardHelper();
        if (firstPlayerId == GameMidlet.account.playerId) {
            BaseScene.showNotice("Bạn đánh trước.");
        } else {
            BoardHelper.opponentFirst = true;
            BaseScene.showNotice("Đối thủ đánh trước.");
        }

    }

    public final void handleInput() {
        super.handleInput();
        if (GameCore.keyHeld[2]) {
            GameCore.resetInput();
        } else if (GameCore.keyHeld[8]) {
            GameCore.resetInput();
        } else if (GameCore.keyHeld[4]) {
            GameCore.resetInput();
        } else if (GameCore.keyHeld[6]) {
            GameCore.resetInput();
        }

    }

    public final void handleTimeout() {
        GameCore.resetInput();
        if (BoardHelper.timedOut || helper.pending != null) {
            turnValue = -1;
            boolean won = helper.checkWin();
            if (won) {
                PacketSender.instance.sendByteAndInts(BaseScene.roomId,
                        BaseScene.tableId, 6, 10, 1, 0, helper.pending[0],
                        helper.pending[1]);
            } else {
                PacketSender.instance.sendFourBytes(BaseScene.roomId,
                        BaseScene.tableId, helper.pending[0], helper.pending[1]);
                helper.pending = null;
            }
        }

    }

    public final void update() {
        if (turnTimerTicks > 0) {
            --turnTimerTicks;
        }

        middleCommand = turnMiddleCommand;
        rightCommand = null;
        if (!myTurn) {
            middleCommand = waitMiddleCommand;
            leftCommand = null;
        } else {
            leftCommand = turnLeftCommand;
        }

        if (BaseScene.deadline != 0L) {
            if ((BaseScene.currentTime = System.currentTimeMillis()) > BaseScene.deadline) {
                BaseScene.deadline = 0L;
            }
        }
        helper.tick();
    }

    public final void paint(Graphics g) {
        GameCore.hud.paintBackground(g);
        helper.render(g);
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        if (turnTimerTicks > 0) {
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
        drawBoard(g);
        int offsetX = -g.getTranslateX();
        int offsetY = -g.getTranslateY();
        g.translate(offsetX, offsetY);
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);


        super.drawOverlay(g);
    }

    public final void onOpponentMove(int row, byte col,
                                     byte value,
                                     int i) {
        BaseScene.deadline = System.currentTimeMillis() + BaseScene.turnSeconds * 1000;
        turnValue = i;
        if (row == GameMidlet.account.playerId) {
            BoardHelper.forfeit = true;
            return;
        }

        helper.applyOpponentMove(col, value);
    }

    public final void sendChat(String text) {
        if (!text.trim().equals("")) {
            ResultScreen.instance.addMessage(GameMidlet.account.playerId, text);
            NetClient.getInstance().sendChat(BaseScene.roomId, BaseScene.tableId, text);
        }

    }

}
