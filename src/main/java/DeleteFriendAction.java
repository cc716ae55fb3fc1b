/**
 * Deletes the selected friend through NetClient and shows a waiting message.
 */
final class DeleteFriendAction
    implements Action
{

    DeleteFriendAction(SocialScreen owner)
    {
        screen = owner;
    }

    public final void execute()
    {
        SocialScreen owner = screen;
        // The selected entry must be a Player within the range of items.
        int userId = ((Player)owner.items.elementAt(owner.selectedIndex)).id;
        NetClient.getInstance().deleteFriend(userId);
        GameCore.showWaiting("Đang xóa...");
    }

    private SocialScreen screen;
}
