/**
 * Starts the next round by calling resetRound on the scene it was built with.
 */
final class ContinueCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
        owner.resetRound();
    }

    ContinueCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
