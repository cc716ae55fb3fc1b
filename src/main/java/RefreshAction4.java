/** Reloads the page of the list shown (refresh() asks for page + 1). */
final class RefreshAction4 implements Action {
    private SocialScreen screen;

    RefreshAction4(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.page--;
        this.screen.refresh();
    }
}
