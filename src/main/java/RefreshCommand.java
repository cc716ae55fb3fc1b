final class RefreshCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
        owner.refresh();
    }

    RefreshCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
