final class ClearIdAction implements Action{

    ClearIdAction(ResultListScreen resultListScreen) {
    }

    @Override
    public final void execute() {
        ResultListScreen.clearInstance(null);
        GameCore.closeDialog();
    }
}
