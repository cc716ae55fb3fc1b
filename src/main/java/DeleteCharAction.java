/**
 * Removes the last character of the input field it was built for.
 */
final class DeleteCharAction implements Action {
    private InputField inputField;

    DeleteCharAction(InputField inputField) {
        this.inputField = inputField;
    }

    public final void execute() {
        this.inputField.deleteLastChar();
    }
}
