/*
 * Runs a Caro game on screen. startGame resets the round and builds a fresh CaroBoard, the arrow
 * keys move its cursor, and update counts down the turn and ticks the board. playMove places and
 * sends the local stone, and onOpponentMove applies the moves that CaroListener passes in. The
 * chat lines drawn here come from CaroTableScene's message list.
 */
import javax.microedition.lcdui.Graphics;

public final class CaroBoardScreen extends BaseScene {

    public static CaroBoardScreen instance = null;
    private int[][] boardState;
    private int messageTicks;
    private static CaroBoard helper;

    public final void confirmLeave() {
        // Clears the table's round, including its chat lines, before the base leave.
        CaroTableScene.instance.resetRound();
        super.confirmLeave();
    }

    public CaroBoardScreen() {
        boardState = new int[20][20];
    }

    public final void startGame(int firstPlayerId, byte turnDuration) {
        super.resetRound();
        BaseScene.clearReadyFlags();
        inProgress = true;
        middleCommand = attackButton;
        leftCommand = menuButton;
        activePlayerId = firstPlayerId;
        BaseScene.turnSeconds = turnDuration;

        for (int row = 0; row < 20; ++row) {
            for (int col = 0; col < 20; ++col) {
                boardState[row][col] = -1;
            }
        }

        BaseScene.turnEndTime = System.currentTimeMillis() + turnDuration * 1000;
        // The board is created before opponentFirst is set, because its constructor resets that
        // flag to false.
        helper = new CaroBoard();
        if (firstPlayerId == GameMidlet.account.id) {
            BaseScene.showAlert("Bạn đánh trước.");
        } else {
            CaroBoard.opponentFirst = true;
            BaseScene.showAlert("Đối thủ đánh trước.");
        }

    }

    public final void handleInput() {
        super.handleInput();
        // Keys 2, 8, 4 and 6 move the cursor up, down, left and right, one step per call.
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

    public final void playMove() {
        GameCore.resetInput();
        if (CaroBoard.timedOut || helper.pending != null) {
            // Ends the local turn at once, so myTurn stays false until the server names the next
            // player.
            activePlayerId = -1;
            boolean won = helper.checkWin();
            if (won) {
                // A winning stone is sent with the five's start cell, its direction and the placed
                // cell; pending stays set.
                PacketSender.instance.sendWinMove(BaseScene.roomLevel,
                        BaseScene.roomIndex, helper.winCol, helper.winRow, helper.winDirX, helper.winDirY, helper.pending[0],
                        helper.pending[1]);
            } else {
                PacketSender.instance.sendMove(BaseScene.roomLevel,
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

        if (BaseScene.turnEndTime != 0L) {
            // currentTime is refreshed only while a deadline runs; zeroing turnEndTime is what
            // makes CaroBoard.tick play automatically.
            if ((BaseScene.currentTime = System.currentTimeMillis()) > BaseScene.turnEndTime) {
                BaseScene.turnEndTime = 0L;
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
            int index = CaroTableScene.instance.messages.size() - 1;

            // Draws the newest message lowest and steps up one line height for each older one.
            while (true) {
                if (index < 0) {
                    break;
                }

                BitmapFont.normalFont.drawString(g,
                        (String) CaroTableScene.instance.messages.elementAt(index),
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
        // Every reported move restarts the turn clock from turnSeconds.
        BaseScene.turnEndTime = System.currentTimeMillis() + BaseScene.turnSeconds * 1000;
        activePlayerId = nextPlayerId;
        // The server also reports our own moves; those only mark that we now wait, since the stone
        // is already on the board.
        if (playerId == GameMidlet.account.id) {
            CaroBoard.waitingForOpponent = true;
            return;
        }

        helper.applyOpponentMove(col, row);
    }

    public final void onString(String text) {
        // Text that is blank or only whitespace is neither shown nor sent.
        if (!text.trim().equals("")) {
            CaroTableScene.instance.addMessage(GameMidlet.account.id, text);
            NetClient.getInstance().sendChat(BaseScene.roomLevel, BaseScene.roomIndex, text);
        }

    }

}
