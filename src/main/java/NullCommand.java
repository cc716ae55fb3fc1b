/**
 * Action whose execute does nothing; the constructor keeps no argument.
 */
final class NullCommand
  implements Action
{

    public final void execute()
    {
    }

    NullCommand(BaseScene basescene)
    {
    }
}
