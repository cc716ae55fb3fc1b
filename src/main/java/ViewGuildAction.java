/** Shows the list of top guilds to a player who is in no guild yet. */
final class ViewGuildAction implements Action {
    ViewGuildAction(GridMenuScreen owner) {
    }

    public final void execute() {
        GameCore.showWaiting("Lấy danh sách..");
        NetClient.getInstance().requestGuildList((byte) 0, (byte) 0);
    }
}
