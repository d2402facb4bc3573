/*
 * Change password (profile page, 修改密码): old, new and confirmation through the TextBox; a new
 * password under 6 characters is refused, 重置 clears the fields, and the server's answer shows as
 * 修改成功 (the server then holds the new password) or 修改失败.
 */
import static org.junit.Assert.*;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class ChangePasswordTest {

    private static void fill(MainCanvas2 page, String text) throws Exception {
        ContactSteps.fill(page, text, () -> MainCanvas2.getInputBox(page).getString().length() == 0);
    }

    private static void submit(MainCanvas2 page, int state, String message) throws Exception {
        MidletHarness.press(MidletHarness.FIRE);
        PageSteps.waitState(page, state);
        assertEquals(message, PageSteps.message(page));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        PageSteps.waitState(page, 15);
    }

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        ContactServer server = PageSteps.start();
        PageSteps.login();
        MainCanvas2 page = PageSteps.open(8);
        MidletHarness.press(MidletHarness.RIGHT, MidletHarness.LEFT_SOFT);
        PageSteps.waitState(page, 15);

        fill(page, PageSteps.PASSWORD);
        MidletHarness.press(MidletHarness.DOWN);
        fill(page, "abc12");
        MidletHarness.press(MidletHarness.DOWN);
        fill(page, "abc12");
        MidletHarness.press(MidletHarness.DOWN);
        submit(page, 16, "密码必须大于6位");

        MidletHarness.press(MidletHarness.RIGHT, MidletHarness.FIRE); // 重置
        MidletHarness.waitUntil("the fields cleared", 5000, () -> MainCanvas2.getOldPassword(page) == null);
        assertNull(MainCanvas2.getNewPassword(page));
        assertNull(MainCanvas2.getConfirmPassword(page));

        MidletHarness.press(MidletHarness.UP, MidletHarness.UP, MidletHarness.UP);
        fill(page, PageSteps.PASSWORD);
        MidletHarness.press(MidletHarness.DOWN);
        fill(page, "newpass1");
        MidletHarness.press(MidletHarness.DOWN);
        fill(page, "newpass1");
        MidletHarness.press(MidletHarness.DOWN);
        submit(page, 17, "修改成功");
        String md5 = String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest("newpass1".getBytes("UTF-8"))));
        assertEquals(md5, server.passwordHash(PageSteps.USER));
        assertEquals(md5, AppContext.passwordHash); // the saved login that auto-login sends

        submit(page, 17, "修改失败"); // the old password is no longer the server's
        assertEquals(md5, server.passwordHash(PageSteps.USER));
    }
}
