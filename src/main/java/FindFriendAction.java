/**
 * Searches for a friend by the name typed in the input dialog. It rejects queries under four
 * characters, then shows a waiting message and sends the request.
 */
final class FindFriendAction implements Action {

    FindFriendAction(SocialScreen socialScreen) {
    }

    @Override
    public final void execute() {
        if (GameCore.inputDialog.bodyPanel.getText().length() < 4) {
            GameCore.showMessage("Bạn phải nhập ít nhất 4 ký tự");
            return;
        }
        GameCore.showWaiting("Đang tìm người bạn này...");
        NetClient.getInstance().findFriend(GameCore.inputDialog.bodyPanel.getText());
    }
}
