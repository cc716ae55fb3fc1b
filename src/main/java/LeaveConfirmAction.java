/**
 * Action that returns to the lobby; the RankingScreen2 argument is ignored.
 */
final class LeaveConfirmAction implements Action {

    LeaveConfirmAction(RankingScreen2 screen) {
    }

    public final void execute() {
        GameCore.showMainMenu();
    }
}
