import javax.microedition.midlet.MIDlet;

final class ExitGameAction implements Action {
    ExitGameAction(ExitConfirmAction parent) {
    }

    public final void execute() {
        ((MIDlet) GameMidlet.instance).notifyDestroyed();
    }
}
