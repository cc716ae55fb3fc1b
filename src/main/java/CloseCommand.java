final class CloseCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
        owner.close();
    }

    CloseCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
