/** Deletes the selected conversation of the messages dialog. */
final class EventDeleteAction implements Action {
    private EventDialog dialog;

    EventDeleteAction(EventDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.removeWindow(this.dialog.getWindow(this.dialog.selectedIndex));
    }
}
