final class SubmitStringAction
    implements Action
{

    SubmitStringAction(GuildScreen owner, String value)
    {
        text = value;
    }

    public final void execute()
    {
        NetClient.getInstance().sendText(text);
        GameCore.closeDialog();
    }

    private final String text;
}
