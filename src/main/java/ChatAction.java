final class ChatAction implements Action {
    private SocialScreen board;

    ChatAction(SocialScreen friendList) {
        this.board = friendList;
    }

    public final void execute() {
        SocialScreen friendList = this.board;
        if (friendList.selectedIndex < friendList.items.size()) {
            GuildMember memberResult =
                    (GuildMember) friendList.items.elementAt(friendList.selectedIndex);
            EventDialog.getInstance()
                    .openWindow(memberResult.id,
                            memberResult.name);
            EventDialog.getInstance()
                    .show(friendList);
        }
    }
}
