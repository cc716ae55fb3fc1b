/**
 * Opens the inbox window for the player selected in a social screen's list.
 */
final class ChatAction implements Action {
    private SocialScreen screen;

    ChatAction(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        SocialScreen screen = this.screen;
        // A selection past the end of the list does nothing.
        if (screen.selectedIndex < screen.items.size()) {
            Player member =
                    (Player) screen.items.elementAt(screen.selectedIndex);
            // The window gets the player's id and name before show is called with the social
            // screen.
            InboxDialog.getInstance()
                    .openWindow(member.id,
                            member.name);
            InboxDialog.getInstance()
                    .show(screen);
        }
    }
}
