/**
 * Action whose execute does nothing; the constructor only stores the scene.
 */
final class NoOpCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
    }

    NoOpCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
