/** Reloads the page of the list shown (refresh() asks for page + 1). */
final class ReloadListAction implements Action {
    private SocialScreen screen;

    ReloadListAction(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.page--;
        this.screen.refresh();
    }
}
