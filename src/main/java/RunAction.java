final class RunAction
    implements Action
{

    RunAction(SocialScreen owner)
    {
        screen = owner;
    }

    public final void execute()
    {
        screen.refresh();
    }

    private SocialScreen screen;
}
