public final class MemberInfo2
{

    public int rank;
    public int level;
    public int gold;
    public int exp;
    public String name;
    public String levelText;
    public String rankText;
    public String tag;
    public String note;
    
    public boolean locked = false;
    public Inventory profile;

    public final void setRank(int i)
    {
        rank = i;
        rankText = (new StringBuffer(String.valueOf(GameCore.formatMoney(i)))).append(GameLabels.goldUnit).toString();
    }

    public final void setLevel(int i)
    {
        level = i;
        levelText = (new StringBuffer(String.valueOf(GameCore.formatMoney(i)))).append(GameLabels.coinUnit).toString();
    }

    public MemberInfo2()
    {
        profile = new Inventory();
    }
}
