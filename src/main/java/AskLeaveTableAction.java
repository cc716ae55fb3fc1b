/**
 * Hands leaving to the scene's confirmLeave, which decides what leaving involves.
 */
final class AskLeaveTableAction implements Action {
    private BaseScene room;

    AskLeaveTableAction(BaseScene room) {
        this.room = room;
    }

    public final void execute() {
        room.confirmLeave();
    }
}
