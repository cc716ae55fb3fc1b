/** Closes the messages dialog and shows the screen beneath it again. */
final class EventCloseAction implements Action {
    private EventDialog dialog;

    EventCloseAction(EventDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.parentScreen.onShow();
    }
}
