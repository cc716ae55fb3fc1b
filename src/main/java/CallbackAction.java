final class CallbackAction implements Action {
    private Panel action;

    CallbackAction(Panel panel) {
        this.action = panel;
    }

    public final void execute() {
        this.action.dismiss();
    }
}
