/*
 * Statistics (cell 3 of the home grid): logged out it asks to log in first and its left soft key
 * opens the login screen; logged in it shows the server's count of stored contacts and the last
 * save time on MainCanvas2's statistics page, whose right soft key returns home.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StatisticsPageTest {

    @Test
    public void showsTheServersCountAndLastSaveTime() throws Exception {
        ContactServer server = PageSteps.start();
        server.putRecord(PageSteps.USER, ConfigRecord.serialize(StorageSteps.contact("张三", null, null)));
        server.putRecord(PageSteps.USER, ConfigRecord.serialize(StorageSteps.contact("李四", null, null)));

        MainCanvas home = PageSteps.home();
        MidletHarness.press(MidletHarness.UP, MidletHarness.RIGHT, MidletHarness.FIRE); // cell 3, logged out
        MidletHarness.waitUntil("请先登录", 10000, () -> MidletHarness.field(home, "state").equals(4));
        assertEquals("请先登录", MidletHarness.field(MainCanvas.getMessageDialog(home), "message"));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        MidletHarness.waitUntil("the login screen", 10000, () -> MidletHarness.current() instanceof LoginCanvas);
        PageSteps.login((LoginCanvas) MidletHarness.current());

        MidletHarness.press(MidletHarness.UP, MidletHarness.RIGHT);
        MainCanvas2 page = PageSteps.open(2);
        assertEquals("数据统计", MidletHarness.field(MidletHarness.field(page, "titleBar"), "text"));
        int[] pixel = new int[1]; // the highlight band, drawn on the buffer the screen shows
        ((Image) MidletHarness.field(page, "offscreenBuffer")).getRGB(pixel, 0, 1, 120, 60, 1, 1);
        assertNotEquals(0xffffffff, pixel[0]);
        assertEquals(2, AppContext.statistics.contactCount);
        assertTrue(AppContext.statistics.lastSaveTime, AppContext.statistics.lastSaveTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        PageSteps.home();
        assertNull(AppContext.statistics);
    }
}
