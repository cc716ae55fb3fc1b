/**
 * When run, opens the room dialog of the owning scene.
 */
final class ShowListAction2 implements Action {
    private BaseScene owner;

    ShowListAction2(BaseScene owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.showRoomDialog();
    }
}
