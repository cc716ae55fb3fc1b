/** "Không" to the opponent's draw offer. */
final class LobbyAction implements Action {
    LobbyAction(RoomUpdater updater) {
    }

    public final void execute() {
        GameCore.closeDialog();
        PacketSender.instance.sendByteAndFlag(BaseScene.roomLevel, BaseScene.roomIndex, false);
    }
}
