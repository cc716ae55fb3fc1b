/*
 * Quits the application by reporting the MIDlet as destroyed to the platform.
 */
final class ExitAction2 implements Action {
    ExitAction2(ExitConfirmAction2 parent) {
    }

    public final void execute() {
        GameMidlet.instance.notifyDestroyed();
    }
}
