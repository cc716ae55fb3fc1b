/** A guild (in a list or shown in full), or an auction entry of the guild. */
public final class GuildInfo {
    public int id = -1;
    public String name = "";
    public String plainName = "";
    public String leader = "";
    public String description = "";
    public String motto = "";
    public String foundedDate = "";
    public String clanLink = "";
    public String seller = "";
    public short memberCount;
    public int maxMembers;
    public int money;
    public int price;
    public Stats stats = new Stats();
    public Picture avatar = new Picture(3, 0);
}
