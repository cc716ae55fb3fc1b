/*
 * Checks the ranking lists against accounts and guilds that are planted directly on the test
 * server. open steps the ranking screen's tabs with key -2 until the wanted row is selected, fires
 * it, and waits for the social screen to show the given tab. closeBoth then closes the ranking
 * screen and the main screen, in that order. account creates a server account with the given money
 * and a win count at index 1 of its wins.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class RankingTest {
    static void open(int row, int tab) throws Exception {
        FriendTest.openMenu(4);
        FriendTest.until(RankingScreen.getInstance(), -1);
        while (((Integer) FriendTest.field(RankingScreen.class, "selectedTab", RankingScreen.getInstance())).intValue() != row) TestSupport.press(-2);
        TestSupport.fire();
        FriendTest.until(SocialScreen.getInstance(), tab);
    }

    static void closeBoth() throws Exception {
        FriendTest.close(RankingScreen.getInstance());
        FriendTest.close(GameCore.mainScreen);
    }

    static GameServer.Account account(int money, int caroWins) throws Exception {
        GameServer.Account a = ServerGuild.account(TestSupport.server(), TestSupport.newName());
        a.money = money;
        // Index 1 of wins holds the count that the Caro list ranks by, which the filterType 1
        // check below matches.
        a.wins[1] = caroWins;
        return a;
    }

    @Test
    public void theRichestAccountsAreListedInOrderWithPages() throws Exception {
        TestSupport.freshAccount();
        GameServer.Account richest = account(2000000000, 0);
        // These accounts hold 1000000000 down to 999999991. With the richest first, entry 9 is i =
        // 8, which is 999999992.
        for (int i = 0; i < 10; i++) account(1000000000 - i, 0);
        open(0, 0);
        Vector top = SocialScreen.getInstance().items;
        assertEquals(richest.name, ((Player) top.elementAt(0)).name);
        assertEquals("Tiền: 2000000000 xu", ((Player) top.elementAt(0)).statusText);
        assertEquals(999999992, ((Player) top.elementAt(9)).money);
        // "Xem thêm" moves to page 1, whose first entry is no richer than the last entry of page
        // 0. "Cập nhật" reloads and stays on page 1.
        FriendTest.choose("Xem thêm");
        FriendTest.until(SocialScreen.getInstance(), 0);
        assertEquals(1, SocialScreen.getInstance().page);
        assertTrue(((Player) SocialScreen.getInstance().items.elementAt(0)).money <= 999999992);
        FriendTest.choose("Cập nhật");
        FriendTest.until(SocialScreen.getInstance(), 0);
        assertEquals(1, SocialScreen.getInstance().page);
        closeBoth();
    }

    @Test
    public void theRichestGuildsAreListedChosenWithThePointer() throws Exception {
        TestSupport.freshAccount();
        ServerGuild.Guild rich = ServerGuild.guilds(TestSupport.server()).get(1);
        rich.money = 2000000000;
        FriendTest.openMenu(4);
        FriendTest.until(RankingScreen.getInstance(), -1);
        // The y value is 25 plus two and a half line heights. The first tap selects that row and
        // the second opens it, which shows tab 4.
        int y = 25 + BaseScreen.lineHeight * 5 / 2;
        TestSupport.tap(20, y);
        TestSupport.tap(20, y);
        FriendTest.until(SocialScreen.getInstance(), 4);
        GuildInfo first = (GuildInfo) SocialScreen.getInstance().items.elementAt(0);
        assertEquals(rich.name, first.name);
        closeBoth();
    }

    @Test
    public void theBestPlayersOfAGameAreListedByWins() throws Exception {
        TestSupport.freshAccount();
        GameServer.Account best = account(0, 1000), second = account(0, 999);
        open(2, 1);
        Vector top = SocialScreen.getInstance().items;
        assertEquals(1, SocialScreen.getInstance().filterType);
        assertEquals(best.name, ((Player) top.elementAt(0)).name);
        assertEquals(second.name, ((Player) top.elementAt(1)).name);
        assertEquals("Thắng: 1000 ván", ((Player) top.elementAt(0)).statusText);
        closeBoth();
    }

    @Test
    public void eachGamesTopPlayersAreTitledWithTheGame() throws Exception {
        TestSupport.freshAccount();
        // Each title starts with a space. Game g is opened from ranking row g + 2.
        String[] games = {" CARO", " CỜ TƯỚNG", " DOMINO", " CỜ VUA"};
        for (int game = 0; game < games.length; game++) {
            open(game + 2, 1);
            assertEquals(games[game], GuildTest.field(SocialScreen.getInstance(), "subtitle"));
            closeBoth();
        }
    }
}
