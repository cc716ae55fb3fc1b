/**
 * Action asking its GridMenuScreen owner to build the options menu.
 */
final class FeatureConfirmAction implements Action {

    private GridMenuScreen owner;

    FeatureConfirmAction(GridMenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.buildOptionsMenu();
    }
}
