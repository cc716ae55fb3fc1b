final class RefreshCommand
  implements Action
{
    private BaseScene owner;

    public final void execute()
    {
        owner.resetRound();
    }

    RefreshCommand(BaseScene basescene)
    {
        owner = basescene;
    }
}
