public final class PlayerInfo {
    public byte kind;
    public int level;
    public Inventory location = new Inventory(1, 0);
    public String name;
    public int rank;
    public int score;
    public int seat;
}
