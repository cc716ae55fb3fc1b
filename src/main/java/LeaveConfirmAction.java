/**
 * Action that returns to the lobby; the RankingScreen argument is ignored.
 */
final class LeaveConfirmAction implements Action {

    LeaveConfirmAction(RankingScreen screen) {
    }

    public final void execute() {
        GameCore.showMainMenu();
    }
}
