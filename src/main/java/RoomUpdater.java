import java.util.Vector;

public final class RoomUpdater {
    public static BaseScene scene;

    public static void updateFromList(Vector vector) {
        for (int n = 0; n < vector.size(); ++n) {
            PlayerInfo playerInfo = (PlayerInfo) vector.elementAt(n);
            if (playerInfo.level == GameMidlet.account.id) {
                GameMidlet.account.setMoney(GameMidlet.account.money + playerInfo.score);
                int rank = GameMidlet.account.getPoints() + playerInfo.rank;
                if (rank < 0) {
                    rank = 0;
                }
                GameMidlet.account.setPoints(rank);
            }
            for (int n2 = 0; n2 < BaseScene.players.size(); ++n2) {
                GuildMember guildMember = (GuildMember) BaseScene.players.elementAt(n2);
                if (playerInfo.level != guildMember.id)
                    continue;
                playerInfo.name = guildMember.name;
                playerInfo.location.index = guildMember.avatar.index;
                if (guildMember.rankInfo.points != 0) {
                    playerInfo.seat = playerInfo.rank * 100 / guildMember.rankInfo.points;
                }
                int n3 = guildMember.getPoints() + playerInfo.rank;
                if (n3 < 0) {
                    n3 = 0;
                }
                guildMember.setPoints(n3);
                guildMember.setMoney(guildMember.money + playerInfo.score);
            }
        }
        ResultListScreen resultListScreen = ResultListScreen.getInstance();
        resultListScreen.results = vector;
    }
}
