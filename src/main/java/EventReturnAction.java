/** Leaves the open conversation and goes back to the list of conversations. */
final class EventReturnAction implements Action {
    private EventDialog dialog;

    EventReturnAction(EventDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.exitChat();
    }
}
