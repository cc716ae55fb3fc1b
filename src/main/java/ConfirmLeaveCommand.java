import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class ConfirmLeaveCommand
  implements Action
{

    public final void execute()
    {
        try
        {
            (new StringBuffer("Clan link= ")).append(GuildScreen.guildInfo.clanLink).toString();
            ((MIDlet)GameMidlet.instance).platformRequest(GuildScreen.guildInfo.clanLink);
            ((MIDlet)GameMidlet.instance).notifyDestroyed();
            return;
        }
        catch(ConnectionNotFoundException connectionnotfoundexception)
        {
        }
    }

    ConfirmLeaveCommand(ClanLeaveCommand clanleavecommand)
    {
    }
}
