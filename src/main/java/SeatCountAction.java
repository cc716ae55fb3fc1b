/**
 * Action that asks the server to set the seat count of the room given by BaseScene's roomLevel and
 * roomIndex to the option index plus 2, so option 0 means 2 seats.
 */
final class SeatCountAction implements Action {
    private final int optionIndex;

    SeatCountAction(BaseScene baseScene, int optionIndex) {
        this.optionIndex = optionIndex;
    }

    public final void execute() {
        NetClient.getInstance()
                .setSeatCount(BaseScene.roomLevel, BaseScene.roomIndex, this.optionIndex + 2);
    }
}
