/**
 * Shows the game rules through the table list screen behind its RoomMenu.
 */
final class RulesAction implements Action {
    private RoomMenu owner;

    RulesAction(RoomMenu roomMenu) {
        this.owner = roomMenu;
    }

    public final void execute() {
        TableListScreen.showRules(this.owner.owner);
    }
}
