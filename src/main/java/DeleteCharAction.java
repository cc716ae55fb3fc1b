final class DeleteCharAction implements Action {
    private InputField panel;

    DeleteCharAction(InputField panel) {
        this.panel = panel;
    }

    public final void execute() {
        this.panel.deleteLastChar();
    }
}
