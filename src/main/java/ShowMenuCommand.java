import java.util.Vector;

final class ShowMenuCommand
  implements Action
{
    private GuildScreen owner;

    public final void execute()
    {
       
         GuildScreen guildscreen = owner;
         Vector vector = new Vector();
         vector.addElement(new MenuItem("Xem thành viên", new UpdateScreenAction(guildscreen)));
        if(GameMidlet.account.guildLeader){
            vector.addElement(guildscreen.manageButton);
        }
        if(!GameMidlet.account.guildLeader){
        if(GameMidlet.account.guild.id == GuildScreen.guildInfo.id)
        {
            vector.addElement(guildscreen.createGuildButton);
        }
        if(GameMidlet.account.guild.id == -1)
        {
            if(guildscreen.selectedIndex == 1)
            {
                vector.addElement(guildscreen.joinButton);
            }
            if(guildscreen.pageIndex == 1)
            {
                vector.addElement(guildscreen.cancelJoinButton);
            }
        }
        }
        vector.addElement(guildscreen.budgetButton);
        vector.addElement(guildscreen.auctionButton);
        vector.addElement(guildscreen.newGuildButton);
        vector.addElement(guildscreen.topGuildButton);
        GameCore.popupMenu.show(vector, 0);
        
    }

    ShowMenuCommand(GuildScreen guildscreen)
    {
        owner = guildscreen;
    }
}
