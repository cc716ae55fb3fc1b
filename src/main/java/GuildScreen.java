/*
 * Screen showing one guild's details, shared as a lazily created singleton. Static methods send
 * guild info and member page requests. The received guild is stored through setGuildInfo in a
 * static field that paint reads, so it must be set before the screen is painted. The constructor
 * builds the guild menu items and the two soft-key commands, each bound to an action that receives
 * this screen.
 */
import javax.microedition.lcdui.Graphics;

public final class GuildScreen extends BaseScreen {

    private static GuildScreen instance;
    BaseScreen parent;

    public static GuildScreen getInstance() {
        if (instance == null) {
            instance = new GuildScreen();
        }
        return instance;
    }

    public final void show(BaseScreen screen) {
        // Only the first caller is kept as parent; later calls to show leave it unchanged.
        if (this.parent == null) {
            parent = screen;
        }
        super.onShow();
    }
    
    
    public MenuItem leaveGuildButton = new MenuItem("Rời bang hội", new LeaveGuildConfirmAction(this));
    public MenuItem topGuildButton;
    public MenuItem inviteButton;
    public MenuItem budgetButton;
    public MenuItem auctionButton;
    public MenuItem newGuildButton = new MenuItem("Bang mới", new NewGuildsAction(this));
    public MenuItem joinButton;
    public MenuItem cancelJoinButton;
    public MenuItem manageButton;
    public byte joinAllowed;
    public byte joinPending;

    public GuildScreen() {
        topGuildButton = new MenuItem("Top bang hội", new TopGuildsAction(this));
        inviteButton = new MenuItem("Mời vào bang hội", new GuildInviteAction(this));
        budgetButton = new MenuItem("Ngân sách", new GuildBudgetAction(this));
        auctionButton = new MenuItem("Đấu giá", new AuctionOpenAction(this));
        joinButton = new MenuItem("Xin vào bang", new RequestJoinAction(this));
        cancelJoinButton = new MenuItem("Hủy xin vào bang", new CancelJoinRequestAction(this));
        manageButton = new MenuItem("Quản lý bang", new ManageGuildCommand(this));
        rightCommand = new MenuItem("Đóng", new CloseClanCommand(this));
        leftCommand = new MenuItem("Menu", new ShowMenuCommand(this));
    }

    protected final void confirmInvite(String name) {
        // Only a confirm action is given; confirming runs AddMemberAction with the given name.
        GameCore.showConfirm("Bạn có chắc muốn thêm " + name + " vào bang hội không ?", new AddMemberAction(this, name));
    }

    static GuildInfo guildInfo;

    public static void setGuildInfo(GuildInfo guild) {
        guildInfo = guild;
    }

    public static void requestGuildInfo(int guildId) {
        // Shows a progress message, then sends the request for this guild id.
        GameCore.showMessage("Đang lấy thông tin bang hội.");
        NetClient.getInstance().requestGuildInfo(guildId);
    }

    protected static void requestMembers(int guildId) {
        // Always requests page 0 for the given id.
        NetClient.getInstance().requestGuildPage(guildId, 0);
    }

    public final void paint(Graphics graphics) {
        GameCore.renderer.drawBackground(graphics);
        int x = 10;
        int y = 0;
        // Screens narrower than 176 pixels get a left margin of 5 instead of 10 and push the
        // centred header down by 7 pixels.
        if (GameCore.screenWidth < 176) {
            x = 5;
            y = 7;
        }
        BitmapFont.bigFont.stringWidth(this.guildInfo.name);
        // Name, motto and avatar are centred and shifted by y; the detail lines below are
        // left-aligned at x and not shifted.
        BitmapFont.bigFont.drawString(graphics, this.guildInfo.name, GameCore.centerX, (GameCore.centerY) - 85 + y, 2);
        BitmapFont.normalFont.drawString(graphics, this.guildInfo.motto, GameCore.centerX, (GameCore.centerY) - 68 + y, 2);
        this.guildInfo.avatar.draw(graphics, GameCore.centerX, (GameCore.centerY) - 45 + y, 3);
        BitmapFont.normalFont.drawString(graphics, "Chủ: " + this.guildInfo.leader, x, (GameCore.centerY) - 20, 0);
        // Reads as level, plus sign, percent, e.g. "Lv: 4+35%".
        BitmapFont.normalFont.drawString(graphics, "Lv: " + this.guildInfo.stats.level + "+" + this.guildInfo.stats.percent + "%", x, (GameCore.centerY) - 5, 0);
        BitmapFont.normalFont.drawString(graphics, "Tiền: " + GameCore.formatMoney(this.guildInfo.money) + GameLabels.coinUnit, x, (GameCore.centerY) + 10, 0);
        BitmapFont.normalFont.drawString(graphics, "Thành viên: " + this.guildInfo.memberCount + "/" + this.guildInfo.maxMembers, x, (GameCore.centerY) + 25, 0);
        BitmapFont.normalFont.drawString(graphics, "Thành lập: " + this.guildInfo.foundedDate, x, (GameCore.centerY) + 40, 0);
        // The base screen paints last, so its content is drawn over the guild details.
        super.paint(graphics);
    }

    public final void update() {
    }
}
