import javax.microedition.lcdui.Graphics;

/** The dialog of a shop item or avatar: its details, "Mua" and "Đóng". */
public final class MemberListScreen extends CommandBar implements Action {
    private static MemberListScreen instance;
    private MemberInfo2 card;
    private String[] lines;

    public static MemberListScreen getInstance() {
        if (instance == null) {
            instance = new MemberListScreen();
        }
        return instance;
    }

    public final void show(MemberInfo2 card) {
        this.card = card;
        String price = card.rank > 0 ? card.rankText : card.levelText;
        lines = BitmapFont.normalFont.wrapText(card.name + ": " + price + (card.note == null ? "" : ". " + card.note), GameCore.screenWidth - 40);
        leftCommand = new MenuItem("Mua", new JoinRoomAction2(this, card));
        rightCommand = new MenuItem("Đóng", this);
        GameCore.activeDialog = this;
    }

    public final void execute() {
        GameCore.closeDialog();
    }

    public final void paint(Graphics g) {
        GameCore.renderer.drawListPanel(g, 8, GameCore.screenHeight - 77 - BaseScreen.itemGap, GameCore.screenWidth - 16, 69, lines);
        card.profile.draw(g, 14, GameCore.screenHeight - 73 - BaseScreen.itemGap, 0);
        super.paint(g);
    }
}
