/**
 * When run, calls refresh on the social screen given at construction.
 */
final class ViewMoreAction
    implements Action
{

    ViewMoreAction(SocialScreen owner)
    {
        screen = owner;
    }

    public final void execute()
    {
        screen.refresh();
    }

    private SocialScreen screen;
}
