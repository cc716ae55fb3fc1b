final class ConfirmIntAction
    implements Action
{

    ConfirmIntAction(BaseScene scene, int choice)
    {
        value = choice;
    }

    public final void execute()
    {
        NetClient.getInstance().sendSelection(BaseScene.selectedType, BaseScene.selectedId, value);
        GameCore.closeDialog();
    }

    private final int value;
}
