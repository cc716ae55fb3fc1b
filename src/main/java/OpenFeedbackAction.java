/**
 * Action asking its GridMenuScreen owner to show the feedback input.
 */
final class OpenFeedbackAction implements Action {

    private GridMenuScreen owner;

    OpenFeedbackAction(GridMenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.showFeedbackInput();
    }
}
