final class StepCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
        owner.step();
    }

    StepCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
