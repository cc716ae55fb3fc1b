/**
 * Calls playMove on the scene it was built with.
 */
final class PlayCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
        owner.playMove();
    }

    PlayCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
