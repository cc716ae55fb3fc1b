/** "Luật chơi": shows the rules of the room's game. */
final class GuideAction implements Action {
    GuideAction(BaseScene scene) {
    }

    public final void execute() {
        TableListScreen.showRules(TableListScreen.getInstance());
    }
}
