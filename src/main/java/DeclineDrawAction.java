/** "Không" to the opponent's draw offer. */
final class DeclineDrawAction implements Action {
    DeclineDrawAction(CaroUpdater updater) {
    }

    public final void execute() {
        GameCore.closeDialog();
        PacketSender.instance.sendDrawAnswer(BaseScene.roomLevel, BaseScene.roomIndex, false);
    }
}
