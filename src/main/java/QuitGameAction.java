/**
 * Closes the application by calling notifyDestroyed on the running MIDlet.
 */
final class QuitGameAction implements Action {
    QuitGameAction(QuitConfirmAction parent) {
    }

    public final void execute() {
        GameMidlet.instance.notifyDestroyed();
    }
}
