final class CloseClanCommand
  implements Action
{
    private GuildScreen owner;

    public final void execute()
    {
        owner.dialog.update();
        owner.dialog = null;
    }

    CloseClanCommand(GuildScreen guildscreen)
    {
        owner = guildscreen;
    }
}
