/*
 * Automatic login: a login with auto-login ticked saves the setting, the name and the password
 * hash; at the next start the home screen logs in by itself, and the login form comes prefilled.
 * When that start finds no server, cell 5 of the home grid logs in with the saved settings. Logged
 * in, the register button first asks to log out.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class AutoLoginTest {

    private static ContactServer server;

    private static int logins() {
        int logins = 0;
        for (String[] e : server.history("dave")) {
            if (e[1].equals("登录")) logins++;
        }
        return logins;
    }

    /** From the "logged in" dialog, the soft menu's item 2 opens the login form. */
    private static LoginCanvas loginForm() throws Exception {
        MidletHarness.press(MidletHarness.LEFT_SOFT, MidletHarness.LEFT_SOFT, MidletHarness.DOWN, MidletHarness.FIRE);
        MidletHarness.waitUntil("the login form", 10000, () -> MidletHarness.current() instanceof LoginCanvas
                && LoginSteps.state((LoginCanvas) MidletHarness.current()) == 1);
        return (LoginCanvas) MidletHarness.current();
    }

    @BeforeClass
    public static void loginWithAutoLoginTicked() throws Exception {
        server = MidletHarness.startServer(20);
        server.addAccount("dave", "secret1");
        MidletHarness.start();
        LoginCanvas c = LoginSteps.open();
        LoginSteps.fill(c, "dave");
        MidletHarness.press(MidletHarness.DOWN);
        LoginSteps.fill(c, "secret1");
        // tick auto-login (it ticks remember-password too), then the login button
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE, MidletHarness.UP, MidletHarness.FIRE);
        LoginSteps.waitState(c, 12);
    }

    @Test
    public void theNextStartLogsInBySelf() throws Exception {
        int before = logins();
        MidletHarness.restart();
        PageSteps.home(9);
        assertTrue(AppContext.loggedIn);
        assertEquals("dave", AppContext.serverInfo.label);
        assertEquals(before + 1, logins());

        // the login form comes with the saved name and hash
        LoginCanvas again = loginForm();
        assertEquals("dave", LoginCanvas.getUsername(again));
        assertEquals(HashUtil.hash("secret1"), LoginCanvas.getPassword(again));
    }

    @Test
    public void cellFiveLogsInWithTheSavedSettingsAfterAFailedStart() throws Exception {
        server.stop();
        MidletHarness.restart();
        PageSteps.home(11);
        assertFalse(AppContext.loggedIn);

        server = MidletHarness.startServer(20);
        server.addAccount("dave", "secret1");
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        PageSteps.home(1);
        MidletHarness.press(MidletHarness.FIRE);
        PageSteps.home(9);
        assertTrue(AppContext.loggedIn);
        assertEquals("dave", AppContext.serverInfo.label);
        assertEquals(1, logins());
    }

    @Test
    public void registeringWhileLoggedInAsksToLogOutFirst() throws Exception {
        MidletHarness.restart();
        PageSteps.home(9);
        LoginCanvas c = loginForm();
        // the register button: "no" keeps the login, "yes" logs out and opens the register form
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.RIGHT, MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 13);
        assertEquals("注册前需要注销当前用户,确定?", LoginSteps.message(c));
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        LoginSteps.waitState(c, 1);
        assertTrue(AppContext.loggedIn);

        MidletHarness.press(MidletHarness.FIRE);
        LoginSteps.waitState(c, 13);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 2);
        assertFalse(AppContext.loggedIn);
        assertEquals("注册Register", MidletHarness.field(MidletHarness.field(c, "titleBar"), "text"));
    }
}
