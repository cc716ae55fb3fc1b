/**
 * Holds one player's round result, identity, avatar, and level and money changes.
 */
public final class PlayerInfo {
    public byte result;
    public int playerId;
    public Picture avatar = new Picture(1, 0);
    public String name;
    public int pointsChange;
    public int moneyChange;
    public int levelPercent;
}
