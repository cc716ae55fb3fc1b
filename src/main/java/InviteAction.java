/**
 * Sends a game invitation to the player selected in a social screen and confirms it with a message
 * naming them.
 */
final class InviteAction implements Action {
    private SocialScreen screen;

    InviteAction(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        SocialScreen screen = this.screen;
        // The selection must lie inside a non-empty list; otherwise nothing is sent or shown.
        if (screen.items.size() != 0 && screen.selectedIndex >= 0 && screen.selectedIndex < screen.items.size()) {
            Player member =
                    (Player) screen.items.elementAt(screen.selectedIndex);
            NetClient.getInstance()
                    .invite(member.id);
            GameCore.showMessage(new StringBuffer().append("Đã gửi lời mời đến ")
                    .append(member.name)
                    .toString());
        }
    }
}
