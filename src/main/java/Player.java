import javax.microedition.lcdui.Graphics;

/** A player: the account itself, a seat at a table, or a row of a friend, guild or ranking list. */
public final class Player {
    public int id = -1;
    public String name = "";
    public String displayName = "";
    public String username = "";
    public int money;
    public String moneyText = "";
    public int coins;
    public int points;
    public byte rank = -1;
    public int seat;
    public int result = -1;
    public boolean ready;
    public boolean playing;
    public boolean online;
    public boolean locked;
    public boolean isVip;
    public boolean guest;
    public boolean canInviteGuild;
    public boolean guildLeader;
    public String statusText = "";
    public String caption = "";
    public String onlineTime = "";
    public int totalDonated;
    public int lastDonation;
    public String lastDonateDate = "";
    public Picture avatar = new Picture(1, 0);
    public Picture item = new Picture(2, 0);
    public Stats stats = new Stats();
    public GuildInfo guild = new GuildInfo();

    public final void setName(String name) {
        this.name = name;
        this.refresh();
    }

    public final void setMoney(int money) {
        this.money = money;
        this.refresh();
    }

    // Derives the shown texts from name and money.
    public final void refresh() {
        this.displayName = this.name.length() > 10 ? this.name.substring(0, 8) + ".." : this.name;
        this.moneyText = GameCore.formatMoney(this.money) + GameLabels.coinUnit;
    }

    public final void setAvatarId(int avatarId) {
        this.avatar = new Picture(1, 0);
        this.avatar.index = (short) avatarId;
    }

    // A player who has finished the round no longer waits for a turn.
    public final void markFinished() {
        this.ready = false;
    }

    public final void drawAvatar(Graphics g, int x, int y) {
        this.avatar.draw(g, x, y, Graphics.TOP | Graphics.HCENTER);
    }

    // The title line in the normal font, a detail line in the small one.
    public final void drawText(Graphics g, String text, int x, int y, int anchor, boolean title) {
        (title ? BitmapFont.normalFont : BitmapFont.arialFont).drawString(g, text, x, y, anchor);
    }
}
