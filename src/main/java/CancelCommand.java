/**
 * Action whose execute just closes the current dialog through GameCore.closeDialog.
 */
final class CancelCommand
  implements Action
{

    public final void execute()
    {
        GameCore.closeDialog();
    }

    CancelCommand(ManageGuildCommand parent)
    {
    }
}
