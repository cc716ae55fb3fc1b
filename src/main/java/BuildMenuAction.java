/*
 * Builds and opens the social screen's popup menu each time it runs. It replaces owner.menuItems
 * with a fresh Vector and fills it according to the tab number, the current selection and whether
 * the account is a guild leader. It then shows the menu through GameCore.popupMenu at index 0.
 * Fixed commands are shared fields of the screen, while row-specific entries are new MenuItem
 * objects bound to the selected Player or GuildInfo.
 */
import java.util.Vector;

final class BuildMenuAction
    implements Action
{

    BuildMenuAction(SocialScreen owner)
    {
        screen = owner;
    }

    public final void execute()
    {
        SocialScreen owner;
        (owner = screen).menuItems = new Vector();
        if(owner.tab == 2)
        {
            owner.menuItems.addElement(owner.messageCmd);
            owner.menuItems.addElement(owner.addFriendCmd);
            // Delete is offered only when selectedIndex falls inside items; a value of -1, or a
            // stale index past the end, skips it.
            if(owner.selectedIndex >= 0 && owner.selectedIndex < owner.items.size())
                owner.menuItems.addElement(owner.deleteFriendCmd);
        } else
        {
            if(owner.tab == 6)
            {
                if(GameMidlet.account.guildLeader)
                    owner.menuItems.addElement(owner.withdrawCmd);
                owner.menuItems.addElement(owner.donateCmd);
            }
            // Tab 7 gets neither view-more nor update; other tabs get view-more only when the list
            // holds at least 10 items, so a list of 9 rows yields just update.
            if(owner.tab != 7)
            {
                if(owner.items.size() >= 10)
                    owner.menuItems.addElement(owner.viewMoreCmd);
                owner.menuItems.addElement(owner.updateCmd);
            }
        }
        // Row entries need a valid selection; tab 3 casts the item to Player and tabs 4 and 8 cast
        // it to GuildInfo, so those lists must hold those types.
        if(owner.selectedIndex >= 0 && owner.selectedIndex < owner.items.size())
        {
            if(owner.tab == 3)
            {
                Player member;
                // Guild messaging and member actions appear only when the selected player's guild
                // id matches the account's guild id.
                if((member = (Player)owner.items.elementAt(owner.selectedIndex)).guild.id == GameMidlet.account.guild.id)
                {
                    owner.menuItems.addElement(new MenuItem("Gửi tin nhắn toàn bang", new GuildMessageAction(owner)));
                    // Kick and transfer are hidden on the account's own row.
                    if(GameMidlet.account.id != member.id)
                    {
                        if(GameMidlet.account.guildLeader)
                            owner.menuItems.addElement(new MenuItem("Mời khỏi bang", new KickMemberAction(owner, member)));
                        owner.menuItems.addElement(new MenuItem("Chuyển tiền", new TransferMoneyAction(owner, member)));
                    }
                }
                owner.menuItems.addElement(new MenuItem("Thông tin bang hội", new GuildMemberAction(owner, member)));
                if(GameMidlet.account.guildLeader && GameMidlet.account.guild.id == member.guild.id)
                    owner.menuItems.addElement(GuildScreen.getInstance().inviteButton);
            } else
            if(owner.tab == 4 || owner.tab == 8)
            {
                GuildInfo guild = (GuildInfo)owner.items.elementAt(owner.selectedIndex);
                owner.menuItems.addElement(new MenuItem("Xem thành viên", new GuildOpenAction(owner, guild)));
                // Leaders get no join or cancel entries; for others, joinAllowed and joinPending
                // each add an entry only when equal to 1.
                if(!GameMidlet.account.guildLeader)
                {
                    if(owner.joinAllowed == 1)
                        owner.menuItems.addElement(owner.joinGuildCmd);
                    if(owner.joinPending == 1)
                        owner.menuItems.addElement(owner.cancelJoinCmd);
                }
                owner.menuItems.addElement(new MenuItem("Thông tin bang hội", new GuildInfoAction(owner, guild)));
                if(owner.tab == 4)
                    owner.menuItems.addElement(new MenuItem("Bang mới", new NewGuildsAction(GuildScreen.getInstance())));
                if(owner.tab == 8)
                    owner.menuItems.addElement(new MenuItem("Top bang hội", new TopGuildsAction(GuildScreen.getInstance())));
            }
            // Tabs 4, 6, 7 and 8 get no view-info entry; for example, tab 2 or 3 with a valid
            // selection ends with it.
            if(owner.tab != 4 && owner.tab != 7 && owner.tab != 6 && owner.tab != 8)
                owner.menuItems.addElement(new MenuItem("Xem thông tin", new ViewInfoAction(owner)));
        }
        GameCore.popupMenu.show(owner.menuItems, 0);
    }

    private SocialScreen screen;
}
