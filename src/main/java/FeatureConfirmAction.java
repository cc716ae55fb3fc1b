/**
 * Action asking its GridMenuScreen owner to show the feedback input.
 */
final class FeatureConfirmAction implements Action {

    private GridMenuScreen owner;

    FeatureConfirmAction(GridMenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.showFeedbackInput();
    }
}
