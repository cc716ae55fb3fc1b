final class InviteAction implements Action {
    private SocialScreen board;

    InviteAction(SocialScreen friendList) {
        this.board = friendList;
    }

    public final void execute() {
        SocialScreen friendList = this.board;
        if (friendList.items.size() != 0 && friendList.selectedIndex >= 0 && friendList.selectedIndex < friendList.items.size()) {
            GuildMember memberResult =
                    (GuildMember) friendList.items.elementAt(friendList.selectedIndex);
            NetClient.getInstance()
                    .invite(memberResult.id);
            GameCore.showMessage(new StringBuffer().append("Đã gửi lời mời đến ")
                    .append(memberResult.name)
                    .toString());
        }
    }
}
