/**
 * Ends the application through the MIDlet's notifyDestroyed call.
 */
final class ExitGameAction implements Action {
    ExitGameAction(ExitConfirmAction parent) {
    }

    public final void execute() {
        GameMidlet.instance.notifyDestroyed();
    }
}
