final class StepCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
        owner.sendReady();
    }

    StepCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
