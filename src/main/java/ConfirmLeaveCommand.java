/*
 * Action that asks the platform to open the guild info's clan link and then ends the MIDlet.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class ConfirmLeaveCommand
  implements Action
{

    public final void execute()
    {
        try
        {
            (new StringBuffer("Clan link= ")).append(GuildScreen.guildInfo.clanLink).toString();
            GameMidlet.instance.platformRequest(GuildScreen.guildInfo.clanLink);
            // Reached only when platformRequest returns normally; a ConnectionNotFoundException is
            // caught and ignored, so the MIDlet keeps running.
            GameMidlet.instance.notifyDestroyed();
            return;
        }
        catch(ConnectionNotFoundException e)
        {
        }
    }

    ConfirmLeaveCommand(ManageGuildCommand parent)
    {
    }
}
