final class ScreenRefreshAction
    implements Action
{

    ScreenRefreshAction(BaseScene scene)
    {
        screen = scene;
    }

    public final void execute()
    {
        screen.reload();
    }

    private BaseScene screen;
}
