import java.util.Vector;

public final class RoomUpdater {
    public static BoardScreen2 scene;

    public static void updateFromList(Vector results) {
        for (int i = 0; i < results.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) results.elementAt(i);
            if (playerInfo.level == GameMidlet.account.id) {
                GameMidlet.account.setMoney(GameMidlet.account.money + playerInfo.score);
                int points = GameMidlet.account.points + playerInfo.rank;
                if (points < 0) {
                    points = 0;
                }
                GameMidlet.account.points = points;
            }
            for (int j = 0; j < BaseScene.seats.size(); ++j) {
                GuildMember guildMember = (GuildMember) BaseScene.seats.elementAt(j);
                if (playerInfo.level != guildMember.id)
                    continue;
                playerInfo.name = guildMember.name;
                playerInfo.location.index = guildMember.avatar.index;
                if (guildMember.points != 0) {
                    playerInfo.seat = playerInfo.rank * 100 / guildMember.points;
                }
                int seatPoints = guildMember.points + playerInfo.rank;
                if (seatPoints < 0) {
                    seatPoints = 0;
                }
                guildMember.points = seatPoints;
                guildMember.setMoney(guildMember.money + playerInfo.score);
            }
        }
        ResultListScreen resultListScreen = ResultListScreen.getInstance();
        resultListScreen.results = results;
        ResultScreen.instance.onShow();
        GameCore.activeDialog = resultListScreen;
    }
}
