/**
 * Closes the dialog, shows a waiting message and requests the table list for the current room
 * level.
 */
final class JoinRoomAction implements Action {
    JoinRoomAction(NetworkHandler handler) {
    }

    public final void execute() {
        GameCore.closeDialog();
        GameCore.showWaiting("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
        NetClient.getInstance().requestTableList(BaseScene.roomLevel);
    }
}
