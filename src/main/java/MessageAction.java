final class MessageAction implements Action {
    private SocialScreen board;

    MessageAction(SocialScreen friendList) {
        this.board = friendList;
    }

    public final void execute() {
        this.board.sendMessageTo(0);
    }
}
