/**
 * Static Vietnamese display strings for the game UI: currency unit words, player-count choices,
 * emoticon texts, mood names, shop tabs, main-menu entries and board-game names. The final arrays
 * are built once in the static initializer.
 */
public final class GameLabels {

    /**
     * coinUnit and goldUnit are not final, so other code may replace them at run time.
     */
    public static String coinUnit = "xu";

    public static String goldUnit = "lượng";

    public static final String[] playerCountOptions;

    public static final String[] emoticonTexts;

    public static final String[] moodNames;

    public static final String[] shopTabNames;

    public static final String[] menuNames;

    public static String emptyText;

    public static final String[] boardGameNames;

    static {
        String[] list;
        // Index 0 means two players, so an index here is the player count minus 2.
        playerCountOptions = new String[]{"2 người", "3 người", "4 người", "5 người"};
        String[] winningHands;
        winningHands = new String[7];
        winningHands[0] = "5 đôi thông";
        winningHands[1] = "3 thùng cùng chất";
        winningHands[2] = "3 sảnh";
        winningHands[3] = "13 đen, đỏ";
        winningHands[4] = "tứ quý";
        winningHands[5] = "thùng phá sảnh";
        winningHands[6] = "6 đôi";
        list =
                new String[]{"Rác", "Dzách", "Thú chi", "Xám chi", "Sảnh", "Thùng", "Cù lủ"};
        String[] names;
        (names = new String[25])[0] = "gameportal.example";
        names[1] = "gameportal.example";
        names[2] = "gameportal.example";
        names[3] = "Sản Phẩm Of GamePortal";
        names[4] = "gameportal.example";
        names[5] = "gameportal.example";
        names[6] = "b-)";
        names[7] = "gameportal.example";
        names[8] = "gameportal.example";
        names[9] = "gameportal.example";
        names[10] = "gameportal.example";
        names[11] = "Hack Bởi Văn An";
        names[12] = "gameportal.example";
        names[13] = "gameportal.example";
        names[14] = "gameportal.example";
        names[15] = "gameportal.example";
        names[16] = "gameportal.example";
        names[17] = "gameportal.example";
        names[18] = "gameportal.example";
        names[19] = "gameportal.example";
        names[20] = "gameportal.example";
        names[21] = "gameportal.example";
        names[22] = "gameportal.example";
        names[23] = "gameportal.example";
        names[24] = "gameportal.example";
        emoticonTexts = names;
        // Ten mood names, indexed 0 to 9 in the order listed.
        moodNames =
                new String[]{"Chóng mặt", "Khinh thường", "Cười", "Dê cụ", "Khiêu khích", "Chọc quê", "Ngạc nhiên", "Ngầu", "Phì khói", "Ham tiền"};
        shopTabNames = new String[]{"NẠP TIỀN", "VẬT PHẨM", "AVATAR"};
        // Eight main-menu labels; a caller's menu index must stay within 0 to 7.
        menuNames = new String[]{"Chơi game", "Cửa hàng", "Bạn bè", "Bản thân", "Thành tích", "Tin nhắn", "Bang hội", "Sự kiện"};

        emptyText = "";
        // Four board-game names, indexed 0 to 3.
        boardGameNames = new String[]{"Caro", "Cờ tướng", "Domino", "Cờ vua"};
    }
}
