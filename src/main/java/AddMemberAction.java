/**
 * Invites the player named by the stored text to the guild, then closes the dialog.
 */
final class AddMemberAction
    implements Action
{

    AddMemberAction(GuildScreen owner, String value)
    {
        text = value;
    }

    public final void execute()
    {
        NetClient.getInstance().inviteToGuild(text);
        GameCore.closeDialog();
    }

    private final String text;
}
