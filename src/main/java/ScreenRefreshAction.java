/**
 * Each time it executes, calls resetRound on the scene passed at construction.
 */
final class ScreenRefreshAction
    implements Action
{

    ScreenRefreshAction(BaseScene scene)
    {
        screen = scene;
    }

    public final void execute()
    {
        screen.resetRound();
    }

    private BaseScene screen;
}
