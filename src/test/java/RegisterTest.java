/*
 * Registration on the login screen against the stand-in server: a new name is registered (with
 * the password's hash on the server), and registering the same name again is refused.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class RegisterTest {

    @Test
    public void registersANewNameAndRefusesATakenOne() throws Exception {
        ContactServer server = MidletHarness.startServer(20);
        MidletHarness.start();
        LoginCanvas c = LoginSteps.open();
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.RIGHT, MidletHarness.FIRE);
        LoginSteps.waitState(c, 2);
        LoginSteps.fill(c, "alice");
        MidletHarness.press(MidletHarness.DOWN);
        LoginSteps.fill(c, "secret1");
        MidletHarness.press(MidletHarness.DOWN);
        LoginSteps.fill(c, "secret1");
        MidletHarness.press(MidletHarness.DOWN);
        LoginSteps.fill(c, "alice@example.org");
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 9);
        assertEquals("用户注册成功", LoginSteps.message(c));
        assertEquals(HashUtil.hash("secret1"), server.passwordHash("alice"));

        // back on the login form, under its own header
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 1);
        assertEquals("登录 Login", MidletHarness.field(MidletHarness.field(c, "titleBar"), "text"));

        // the same name again, through FIRE
        MidletHarness.press(MidletHarness.FIRE);
        LoginSteps.waitState(c, 2);
        MidletHarness.press(MidletHarness.FIRE);
        LoginSteps.waitState(c, 8);
        assertEquals("注册用户名已存在", LoginSteps.message(c));
    }
}
