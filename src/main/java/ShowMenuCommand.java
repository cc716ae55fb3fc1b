/*
 * Builds the guild screen's popup menu from the signed-in account's leader flag and guild id and
 * the screen's join flags, then opens it through GameCore.popupMenu.
 */
import java.util.Vector;

final class ShowMenuCommand
  implements Action
{
    private GuildScreen owner;

    public final void execute()
    {
       
         GuildScreen screen = owner;
         Vector menu = new Vector();
         menu.addElement(new MenuItem("Xem thành viên", new ViewMembersAction(screen)));
        // Leaders get the manage entry here; the non-leader branch below reads account.guild.id,
        // so account.guild must be non-null for non-leaders.
        if(GameMidlet.account.guildLeader){
            menu.addElement(screen.manageButton);
        }
        if(!GameMidlet.account.guildLeader){
        if(GameMidlet.account.guild.id == GuildScreen.guildInfo.id)
        {
            menu.addElement(screen.leaveGuildButton);
        }
        // With guild id -1, join and cancel-join are added independently when joinAllowed or
        // joinPending equals 1, so both, one or neither may appear.
        if(GameMidlet.account.guild.id == -1)
        {
            if(screen.joinAllowed == 1)
            {
                menu.addElement(screen.joinButton);
            }
            if(screen.joinPending == 1)
            {
                menu.addElement(screen.cancelJoinButton);
            }
        }
        }
        // These four entries follow the conditional ones for every account, so their menu
        // positions shift with how many were added above.
        menu.addElement(screen.budgetButton);
        menu.addElement(screen.auctionButton);
        menu.addElement(screen.newGuildButton);
        menu.addElement(screen.topGuildButton);
        GameCore.popupMenu.show(menu, 0);
        
    }

    ShowMenuCommand(GuildScreen screen)
    {
        owner = screen;
    }
}
