/** A table of a room: number, seats taken / seats, flags and the owner's id and name. */
public final class TableInfo {
    public byte number;
    public byte playerCount;
    public byte seatLimit;
    public boolean playing;
    public boolean locked;
    public int ownerId;
    public String ownerName;
}
