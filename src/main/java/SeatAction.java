final class SeatAction implements Action {
    private final int optionIndex;

    SeatAction(BaseScene baseScene, int optionIndex) {
        this.optionIndex = optionIndex;
    }

    public final void execute() {
        NetClient.getInstance()
                .sitDown(BaseScene.roomLevel, BaseScene.roomIndex, this.optionIndex + 2);
    }
}
