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
    
    public boolean marked = false;
    public Inventory profile;

    public final void setRank(int price)
    {
        rank = price;
        rankText = (new StringBuffer(String.valueOf(GameCore.formatMoney(price)))).append(GameLabels.goldUnit).toString();
    }

    public final void setLevel(int price)
    {
        level = price;
        levelText = (new StringBuffer(String.valueOf(GameCore.formatMoney(price)))).append(GameLabels.coinUnit).toString();
    }

    public MemberInfo2()
    {
        profile = new Inventory();
    }
}
