/** "Luật chơi" in the room list menu: shows the rules of the game. */
final class ConnectAction implements Action {
    ConnectAction(LobbyMenu menu) {
    }

    public final void execute() {
        GameCore.closeDialog();
        RoomService.showRules(RoomService.getInstance());
    }
}
