import java.util.Vector;

public final class RoomUpdater {
    public static BoardScreen2 scene;

    public static void updateFromList(Vector vector) {
        for (int n = 0; n < vector.size(); ++n) {
            PlayerInfo playerInfo = (PlayerInfo) vector.elementAt(n);
            if (playerInfo.level == GameMidlet.account.id) {
                GameMidlet.account.setMoney(GameMidlet.account.money + playerInfo.score);
                int rank = GameMidlet.account.points + playerInfo.rank;
                if (rank < 0) {
                    rank = 0;
                }
                GameMidlet.account.points = rank;
            }
            for (int n2 = 0; n2 < BaseScene.seats.size(); ++n2) {
                GuildMember guildMember = (GuildMember) BaseScene.seats.elementAt(n2);
                if (playerInfo.level != guildMember.id)
                    continue;
                playerInfo.name = guildMember.name;
                playerInfo.location.index = guildMember.avatar.index;
                if (guildMember.points != 0) {
                    playerInfo.seat = playerInfo.rank * 100 / guildMember.points;
                }
                int n3 = guildMember.points + playerInfo.rank;
                if (n3 < 0) {
                    n3 = 0;
                }
                guildMember.points = n3;
                guildMember.setMoney(guildMember.money + playerInfo.score);
            }
        }
        ResultListScreen resultListScreen = ResultListScreen.getInstance();
        resultListScreen.results = vector;
        ResultScreen.instance.onShow();
        GameCore.activeDialog = resultListScreen;
    }
}
