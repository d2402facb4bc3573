/*
 * The login screen's own checks, made before anything is sent: empty credentials on the login
 * form (and a typed password kept when its prompt is left empty), and empty fields, different
 * passwords and a short password on the register form. Each shows its message, and the left soft
 * key then goes back to the form it came from.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LoginFormChecksTest {

    @Test
    public void emptyOrMismatchedFieldsAreRefusedWithTheirMessage() throws Exception {
        MidletHarness.start();
        LoginCanvas c = LoginSteps.open();

        // login button with nothing typed (left soft key)
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 3);
        assertEquals("账号密码不能为空", LoginSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 1);

        // a typed password stays when its prompt is opened again and left with nothing typed
        MidletHarness.press(MidletHarness.UP);
        LoginSteps.fill(c, "abc");
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.type("");
        MidletHarness.command("后退");
        final LoginCanvas form = c;
        MidletHarness.waitUntil("the login form back", 5000, () -> MidletHarness.current() == form);
        assertEquals("abc", LoginCanvas.getPassword(c));
        MidletHarness.press(MidletHarness.DOWN);

        // register form: a name and one password only
        MidletHarness.press(MidletHarness.RIGHT, MidletHarness.FIRE);
        LoginSteps.waitState(c, 2);
        LoginSteps.fill(c, "carol");
        MidletHarness.press(MidletHarness.DOWN);
        LoginSteps.fill(c, "abc");
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 4);
        assertEquals("账号密码不能为空", LoginSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 2);

        // a different confirmation
        MidletHarness.press(MidletHarness.UP, MidletHarness.UP);
        LoginSteps.fill(c, "abd");
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE);
        LoginSteps.waitState(c, 6);
        assertEquals("两次密码不一致", LoginSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 2);

        // the same, but under 6 characters
        MidletHarness.press(MidletHarness.UP, MidletHarness.UP);
        LoginSteps.fill(c, "abc");
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 6);
        assertEquals("密码必须大于6位", LoginSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 2);

        // remember-password ticked before any login: the form still opens again, with no saved name
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        LoginSteps.waitState(c, 1);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        c = LoginSteps.open();
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.RIGHT, MidletHarness.FIRE);
        assertTrue(AppContext.rememberPassword);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        assertEquals("", LoginCanvas.getUsername(LoginSteps.open()));

        // a saved name longer than 20 characters (the name prompt takes 24) opens the form too
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        AppContext.userName = "abcdefghijklmnopqrstuv";
        assertEquals("abcdefghijklmnopqrstuv", LoginCanvas.getUsername(LoginSteps.open()));
    }
}
