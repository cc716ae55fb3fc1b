/**
 * When run, opens the shared input dialog asking for a character name; its confirm action is built
 * with this action as parent.
 */
final class GuildInviteAction implements Action {
    final GuildScreen screen;

    GuildInviteAction(GuildScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameCore.inputDialog.show("Tên nhân vật: ", new ConfirmInviteAction(this), 3);
        GameCore.activeDialog = GameCore.inputDialog;
    }
}
