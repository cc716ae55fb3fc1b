/**
 * On execute, calls onShow on the guild screen's parent and then clears parent, so parent must be
 * set beforehand.
 */
final class CloseClanCommand
  implements Action
{
    private GuildScreen owner;

    public final void execute()
    {
        owner.parent.onShow();
        owner.parent = null;
    }

    CloseClanCommand(GuildScreen screen)
    {
        owner = screen;
    }
}
