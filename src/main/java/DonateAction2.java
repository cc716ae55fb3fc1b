final class DonateAction2 implements Action {
    private SocialScreen board;

    DonateAction2(SocialScreen friendList) {
        this.board = friendList;
    }

    public final void execute() {
        SocialScreen friendList = this.board;
        GameCore.inputDialog.bodyPanel.setMaxLength(9);
        GameCore.inputDialog.show("Nhập số tiền", new DonateInputAction(friendList), 1);
        GameCore.activeDialog = GameCore.inputDialog;
    }
}
