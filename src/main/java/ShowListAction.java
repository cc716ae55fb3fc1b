final class ShowListAction implements Action {

    ShowListAction(SocialScreen screen) {
        this.screen = screen;
    }

    private SocialScreen screen;

    @Override
    public final void execute() {
        screen.sendMessageTo(1);
    }
}
