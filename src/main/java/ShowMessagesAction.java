/**
 * When run, opens the room dialog of the owning scene.
 */
final class ShowMessagesAction implements Action {
    private BaseScene owner;

    ShowMessagesAction(BaseScene owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showRoomDialog();
    }
}
