/**
 * Holds one room's id, state, level, name, price and description. Either constructor creates a
 * Picture from arguments 2 and 1, and the flag argument is never stored.
 */
public final class RoomInfo {
    public byte id;
    public byte state;
    public byte level;
    public String name;
    public short price;
    public Picture sprite;
    public String description;

    public RoomInfo(byte id, byte state, byte flag, byte level, String name, short price) {
        this.sprite = new Picture(2, 1);
        this.id = id;
        this.state = state;
        this.level = level;
        this.name = name;
        this.price = price;
    }

    public RoomInfo() {
        this.sprite = new Picture(2, 1);
    }
}
