/**
 * Shows a confirm dialog with a fixed message, giving a ConfirmLeaveCommand and a CancelCommand as
 * its two choices.
 */
final class ManageGuildCommand
  implements Action
{

    public final void execute()
    {
        GameCore.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t game \u0111\u1ec3 v\u00e0o trang qu\u1ea3n l\u00fd bang h\u1ed9i ?", new ConfirmLeaveCommand(this), new CancelCommand(this));
    }

    ManageGuildCommand(GuildScreen screen)
    {
    }
}
