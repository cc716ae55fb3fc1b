final class CallbackAction implements Action {
    private Panel panel;

    CallbackAction(Panel panel) {
        this.panel = panel;
    }

    public final void execute() {
        this.panel.deleteLastChar();
    }
}
