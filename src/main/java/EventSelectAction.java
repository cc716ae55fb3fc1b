/** Opens the selected conversation of the messages dialog. */
final class EventSelectAction implements Action {
    private EventDialog dialog;

    EventSelectAction(EventDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.enterChat();
    }
}
