import javax.microedition.midlet.MIDlet;

final class QuitGameAction implements Action {
    QuitGameAction(QuitConfirmAction parent) {
    }

    public final void execute() {
        ((MIDlet) GameMidlet.instance).notifyDestroyed();
    }
}
