/*
 * Quits the application by reporting the MIDlet as destroyed to the platform.
 */
final class ExitButtonQuitAction implements Action {
    ExitButtonQuitAction(ExitButtonConfirmAction parent) {
    }

    public final void execute() {
        GameMidlet.instance.notifyDestroyed();
    }
}
