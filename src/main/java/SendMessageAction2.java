/**
 * When run, opens the player menu of the owning scene.
 */
final class SendMessageAction2 implements Action {
    private BaseScene owner;

    SendMessageAction2(BaseScene owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showPlayerActionMenu();
    }
}
