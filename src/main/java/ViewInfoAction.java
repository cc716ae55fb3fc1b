/** Asks for the details of the selected player. */
final class ViewInfoAction implements Action {
    private SocialScreen screen;

    ViewInfoAction(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        SocialScreen.showPlayerInfo((Player) this.screen.items.elementAt(this.screen.selectedIndex));
    }
}
