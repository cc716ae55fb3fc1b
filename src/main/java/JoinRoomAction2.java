final class JoinRoomAction2 implements Action {
    private final MemberInfo2 card;

    JoinRoomAction2(MemberListScreen parent, MemberInfo2 card) {
        this.card = card;
    }

    public final void execute() {
        if (ChatScreen.mode == 1) {
            NetClient.getInstance().requestMember((int) card.profile.index, 1);
        } else if (ChatScreen.mode == 2) {
            NetClient.getInstance().requestMemberByKey(card.profile.index, 1);
        }
        GameCore.closeDialog();
    }
}
