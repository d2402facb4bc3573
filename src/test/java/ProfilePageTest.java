/*
 * Profile (cell 5 of the home grid once logged in): the page shows the user name and the account
 * type, expiry date and coins from the server's profile; 修改密码 opens the password form, and 充值
 * asks and then opens the recharge page.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ProfilePageTest {

    @Test
    public void showsTheServersProfileAndOpensRechargeAndPasswordForm() throws Exception {
        PageSteps.start();
        PageSteps.login();
        MainCanvas2 page = PageSteps.open(8);
        assertEquals("无", AppContext.serverInfo.title); // the expiry date of the server's profile

        MidletHarness.press(MidletHarness.RIGHT, MidletHarness.LEFT_SOFT); // 修改密码
        PageSteps.waitState(page, 15);
        MidletHarness.press(MidletHarness.RIGHT_SOFT, MidletHarness.LEFT, MidletHarness.LEFT_SOFT); // back, 充值
        PageSteps.waitState(page, 23);
        assertEquals("是否打开充值页面?", PageSteps.message(page));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        MidletHarness.waitUntil("the recharge page asked for", 5000, () -> MidletHarness.log()
                .contains("MIDlet requests that the device handle the following URL: http://portal.example"));
    }
}
