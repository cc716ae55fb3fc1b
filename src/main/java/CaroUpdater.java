/*
 * Applies one round's results from CaroListener to the local account and to the seated players,
 * then shows them in ResultListScreen over the table scene.
 */
import java.util.Vector;

public final class CaroUpdater {
    public static CaroBoardScreen scene;

    public static void updateFromList(Vector results) {
        for (int i = 0; i < results.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) results.elementAt(i);
            if (playerInfo.playerId == GameMidlet.account.id) {
                GameMidlet.account.setMoney(GameMidlet.account.money + playerInfo.moneyChange);
                // Points never drop below 0, e.g. 10 points with a change of -25 become 0.
                int points = GameMidlet.account.points + playerInfo.pointsChange;
                if (points < 0) {
                    points = 0;
                }
                GameMidlet.account.points = points;
            }
            for (int j = 0; j < BaseScene.seats.size(); ++j) {
                Player player = (Player) BaseScene.seats.elementAt(j);
                if (playerInfo.playerId != player.id)
                    continue;
                playerInfo.name = player.name;
                playerInfo.avatar.index = player.avatar.index;
                // Percent of the seat's points before the change, e.g. +25 on 500 gives 5; skipped
                // at 0 points, which would divide by zero.
                if (player.points != 0) {
                    playerInfo.levelPercent = playerInfo.pointsChange * 100 / player.points;
                }
                int seatPoints = player.points + playerInfo.pointsChange;
                if (seatPoints < 0) {
                    seatPoints = 0;
                }
                player.points = seatPoints;
                player.setMoney(player.money + playerInfo.moneyChange);
            }
        }
        ResultListScreen resultListScreen = ResultListScreen.getInstance();
        resultListScreen.results = results;
        // The table scene is shown first, then the result list is made the active dialog on top of
        // it.
        CaroTableScene.instance.onShow();
        GameCore.activeDialog = resultListScreen;
    }
}
