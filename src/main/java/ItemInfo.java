public final class ItemInfo {
    public byte kind;
    public byte state;
    public byte level;
    public String name;
    public short price;
    public Inventory sprite;
    public String description;

    public ItemInfo(byte kind, byte state, byte flag, byte level, String name, short price) {
        this.sprite = new Inventory(2, 1);
        this.kind = kind;
        this.state = state;
        this.level = level;
        this.name = name;
        this.price = price;
    }

    public ItemInfo() {
        this.sprite = new Inventory(2, 1);
    }
}
