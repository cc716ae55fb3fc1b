final class SeatAction implements Action {
    private final int slot;

    SeatAction(BaseScene baseScene, int slotIndex) {
        this.slot = slotIndex;
    }

    public final void execute() {
        NetClient.getInstance()
                .sitDown(BaseScene.roomLevel, BaseScene.roomIndex, this.slot + 2);
    }
}
