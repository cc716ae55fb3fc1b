/** A table of a room: number, seats taken / seats, flags and the owner's id and name. */
public final class FriendInfo {
    public byte position;
    public byte team;
    public byte group;
    public boolean ready;
    public boolean locked;
    public int userId;
    public String userName;
}
