final class DeleteItemAction
    implements Action
{

    DeleteItemAction(SocialScreen owner)
    {
        screen = owner;
    }

    public final void execute()
    {
        SocialScreen owner = screen;
        int userId = ((GuildMember)owner.items.elementAt(owner.selectedIndex)).id;
        NetClient.getInstance().deleteFriend(userId);
        GameCore.showWaiting("Đang xóa...");
    }

    private SocialScreen screen;
}
