/*
 * Automatic login: a login with auto-login ticked saves the setting, the name and the password
 * hash; at the next start the home screen logs in by itself, and the login form comes prefilled.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class AutoLoginTest {

    private static void press(int... keys) throws Exception {
        for (int k : keys) MidletHarness.press(k);
    }

    @Test
    public void theNextStartLogsInBySelf() throws Exception {
        ContactServer server = MidletHarness.startServer(20);
        server.addAccount("dave", "secret1");
        MidletHarness.start();
        LoginCanvas c = LoginSteps.open();
        LoginSteps.fill(c, "dave");
        press(MidletHarness.DOWN);
        LoginSteps.fill(c, "secret1");
        // tick auto-login (it ticks remember-password too), then the login button
        press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE, MidletHarness.UP, MidletHarness.FIRE);
        LoginSteps.waitState(c, 12);

        MidletHarness.restart();
        MidletHarness.waitUntil("the automatic login", 20000, () -> MidletHarness.current() instanceof MainCanvas
                && LoginSteps.field(MidletHarness.current(), "state").equals(9));
        assertTrue(AppContext.loggedIn);
        assertEquals("dave", AppContext.serverInfo.label);
        int logins = 0;
        for (String[] e : server.history("dave")) {
            if (e[1].equals("登录")) logins++;
        }
        assertEquals(2, logins);

        // the login form (soft menu, item 2) comes with the saved name and hash
        press(MidletHarness.LEFT_SOFT, MidletHarness.LEFT_SOFT, MidletHarness.DOWN, MidletHarness.FIRE);
        MidletHarness.waitUntil("the login form", 10000, () -> MidletHarness.current() instanceof LoginCanvas
                && LoginSteps.state((LoginCanvas) MidletHarness.current()) == 1);
        LoginCanvas again = (LoginCanvas) MidletHarness.current();
        assertEquals("dave", LoginCanvas.getUsername(again));
        assertEquals(HashUtil.hash("secret1"), LoginCanvas.getPassword(again));
    }
}
