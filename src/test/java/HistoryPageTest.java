/*
 * Operation history (cell 8 of the home grid once logged in): the page lists the server's entries,
 * time and content, scrolled with up and down; its right soft key returns home. A refused request
 * shows 下载历史操作记录失败.
 */
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class HistoryPageTest {

    @Test
    public void listsTheServersEntriesAndScrolls() throws Exception {
        ContactServer server = PageSteps.start();
        PageSteps.login();
        MidletHarness.press(MidletHarness.DOWN); // cell 8
        MainCanvas2 page = PageSteps.open(3);
        List<String[]> history = server.history(PageSteps.USER);
        assertEquals(history.size(), AppContext.history.length);
        assertEquals(history.get(1)[0], AppContext.history[1].first);
        assertEquals("登录", AppContext.history[1].second);

        final Object list = MainCanvas2.getHistoryList(page);
        MidletHarness.press(MidletHarness.DOWN);
        MidletHarness.waitUntil("the cursor on the second entry", 5000,
                () -> MidletHarness.field(list, "cursorIndex").equals(1) && PageSteps.state(page) == 3);
        MidletHarness.press(MidletHarness.UP);
        MidletHarness.waitUntil("the cursor back on the first entry", 5000,
                () -> MidletHarness.field(list, "cursorIndex").equals(0) && PageSteps.state(page) == 3);

        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        MainCanvas home = PageSteps.home();
        assertNull(AppContext.history);

        NetworkConnection.sessionKey = new byte[32]; // a session key the server does not know
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.FIRE);
        MidletHarness.waitUntil("the failure", 10000, () -> MidletHarness.field(home, "state").equals(5));
        assertEquals("下载历史操作记录失败", MidletHarness.field(MainCanvas.getMessageDialog(home), "message"));
    }
}
