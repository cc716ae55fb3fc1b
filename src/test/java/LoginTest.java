import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest {
    @Test
    public void newAccountRegistersLogsInAndReachesTheMainMenu() throws Exception {
        String name = TestSupport.freshAccount();
        assertEquals(name, GameMidlet.account.username);
        assertTrue(GameCore.currentScreen instanceof GridMenuScreen);
    }
}
