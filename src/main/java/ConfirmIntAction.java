final class ConfirmIntAction
    implements Action
{

    ConfirmIntAction(BaseScene scene, int choice)
    {
        value = choice;
    }

    public final void execute()
    {
        NetClient.getInstance().placeBet(BaseScene.roomLevel, BaseScene.roomIndex, value);
        GameCore.closeDialog();
    }

    private final int value;
}
