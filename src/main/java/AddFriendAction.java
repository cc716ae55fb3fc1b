/** Asks for the name of the player to add as a friend; FindFriendAction looks it up. */
final class AddFriendAction implements Action {
    private SocialScreen screen;

    AddFriendAction(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameCore.inputDialog.show("Tên nhân vật: ", new FindFriendAction(this.screen), 3);
        GameCore.activeDialog = GameCore.inputDialog;
    }
}
