/**
 * Places a bet of the chosen amount in the room given by BaseScene's static level and index, then
 * closes the dialog.
 */
final class ConfirmIntAction
    implements Action
{

    ConfirmIntAction(BaseScene scene, int choice)
    {
        amount = choice;
    }

    public final void execute()
    {
        NetClient.getInstance().placeBet(BaseScene.roomLevel, BaseScene.roomIndex, amount);
        GameCore.closeDialog();
    }

    private final int amount;
}
