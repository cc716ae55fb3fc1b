/**
 * When run, opens the player menu of the owning scene.
 */
final class FeatureMenuAction implements Action {
    private BaseScene owner;

    FeatureMenuAction(BaseScene owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showPlayerActionMenu();
    }
}
