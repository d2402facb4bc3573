/*
 * Leaving from the home screen: the exit question (right soft key or the menu's 退出) whose right
 * soft key returns and whose left soft key ends the MIDlet, and the portal pages (cells 4, 6, 7, 9
 * and 充值升级) that ask first and on yes hand their address to the device.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class HomeExitTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        MidletHarness.start();
    }

    /** The home grid of a running MISP; starts the program again if the last test ended it. */
    private static Object home() throws Exception {
        if (!(MidletHarness.current() instanceof MainCanvas || MidletHarness.current() instanceof SplashCanvas)) {
            MidletHarness.restart();
        }
        return PageSteps.home();
    }

    private static int count(String line) {
        int n = 0;
        for (int i = MidletHarness.log().indexOf(line); i >= 0; i = MidletHarness.log().indexOf(line, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void exitAsksFirst() throws Exception {
        Object home = home();
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        HomeMenuTest.waitState(home, 13, "确定是否退出?");
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        assertSame(home, PageSteps.home());

        Object midlet = MIDletBridge.getCurrentMIDlet();
        MidletHarness.press(MidletHarness.LEFT_SOFT, MidletHarness.UP, MidletHarness.FIRE); // 退出
        HomeMenuTest.waitState(home, 13, "确定是否退出?");
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        MidletHarness.waitUntil("the MIDlet to end", 5000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void portalPagesAskThenOpenTheirAddress() throws Exception {
        int R = MidletHarness.RIGHT, L = MidletHarness.LEFT, D = MidletHarness.DOWN, F = MidletHarness.FIRE;
        Object[][] pages = {
            {new int[] {L, F}, 15, "是否打开手机游戏页面?", "http://game.portal.example"},
            {new int[] {R, F}, 16, "是否打开图片下载页面?", "http://mov.portal.example"},
            {new int[] {L, D, F}, 14, "是否打开新闻资讯页面?", "http://wap.portal.example"},
            {new int[] {R, D, F}, 18, "是否打开帮助页面?", "http://wap.portal.example"},
            {new int[] {MidletHarness.LEFT_SOFT, D, F}, 17, "是否打开充值页面?", "http://c.portal.example"},
        };
        for (Object[] page : pages) {
            Object home = home();
            Object midlet = MIDletBridge.getCurrentMIDlet();
            String line = "MIDlet requests that the device handle the following URL: " + page[3] + System.lineSeparator();
            int before = count(line);
            MidletHarness.press((int[]) page[0]);
            HomeMenuTest.waitState(home, (Integer) page[1], (String) page[2]);
            assertEquals(before, count(line));
            MidletHarness.press(MidletHarness.LEFT_SOFT);
            MidletHarness.waitUntil(line, 5000, () -> count(line) > before);
            MidletHarness.waitUntil("the MIDlet to end", 5000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
        }
    }
}
