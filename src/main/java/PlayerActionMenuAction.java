/** A player action picked in the table menu: asks which player it is for. */
final class PlayerActionMenuAction implements Action {
    private final BaseScene scene;
    private final int action;

    PlayerActionMenuAction(BaseScene scene, int action) {
        this.scene = scene;
        this.action = action;
    }

    public final void execute() {
        this.scene.showTargetMenu(this.action);
    }
}
