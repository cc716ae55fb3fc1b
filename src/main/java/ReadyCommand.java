/**
 * Action that asks the given scene to send its ready signal when run.
 */
final class ReadyCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
        owner.sendReady();
    }

    ReadyCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
