final class ChatAction implements Action {
    private SocialScreen screen;

    ChatAction(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        SocialScreen screen = this.screen;
        if (screen.selectedIndex < screen.items.size()) {
            GuildMember member =
                    (GuildMember) screen.items.elementAt(screen.selectedIndex);
            EventDialog.getInstance()
                    .openWindow(member.id,
                            member.name);
            EventDialog.getInstance()
                    .show(screen);
        }
    }
}
