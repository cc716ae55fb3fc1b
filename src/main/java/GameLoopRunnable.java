/** The game thread: shows the canvas and the splash, then ticks the engine about 20 times a second. */
final class GameLoopRunnable implements Runnable {
    private final GameMidlet midlet;

    GameLoopRunnable(GameMidlet midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        this.midlet.showCanvas();
        GameCore.splashScreen.onShow();
        while (true) {
            long start = System.currentTimeMillis();
            try {
                GameMidlet.gameCore.tick();
            } catch (Exception e) {
                e.printStackTrace();
                GameCore.resetInput();
            }
            long wait = 50 - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
