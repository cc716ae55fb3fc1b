/** "Luật chơi" in the room list menu: shows the rules of the game. */
final class LobbyRulesAction implements Action {
    LobbyRulesAction(LobbyMenu menu) {
    }

    public final void execute() {
        GameCore.closeDialog();
        TableListScreen.showRules(TableListScreen.getInstance());
    }
}
