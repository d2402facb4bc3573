/*
 * The home screen's soft-key menu (guest and member: 选择 runs the highlighted cell, 关于 shows the
 * About form whose OK returns, 充值升级 asks, the right soft key closes) and the search from the home
 * screen (cell 10 opens the search box, whose Back deletes a character and then leaves; cell 11
 * warns on empty text, or else opens the contact book on the 搜索 tab with the matching contacts).
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeMenuTest {

    static void waitState(Object home, int state, String message) throws Exception {
        MidletHarness.waitUntil("state " + state + " with " + message, 5000, () -> MidletHarness.field(home, "state")
                .equals(state) && message.equals(MidletHarness.field(MainCanvas.getMessageDialog((MainCanvas) home), "message")));
    }

    static void about() throws Exception {
        MidletHarness.waitUntil("the About form", 5000, () -> MidletHarness.current() instanceof Form
                && "关于".equals(((Form) MidletHarness.current()).getTitle()));
    }

    @BeforeClass
    public static void startWithContacts() throws Exception {
        MidletHarness.start();
        PageSteps.home();
        RecordStoreManager.addRecord(StorageSteps.contact("张三", "13700000000", null));
        RecordStoreManager.addRecord(StorageSteps.contact("前台8号", "02100000000", null));
        RecordStoreManager.addRecord(StorageSteps.contact("李四", "13988880000", null));
        MidletHarness.restart();
    }

    @Test
    public void a_softKeyMenuForGuestAndMember() throws Exception {
        Object home = PageSteps.home();
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        assertEquals(2, MidletHarness.field(home, "state"));
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        assertEquals(1, MidletHarness.field(home, "state"));

        MidletHarness.press(MidletHarness.LEFT, MidletHarness.DOWN, MidletHarness.LEFT_SOFT, MidletHarness.LEFT_SOFT); // 选择 on cell 7
        waitState(home, 14, "是否打开新闻资讯页面?");
        MidletHarness.press(MidletHarness.RIGHT_SOFT);

        MidletHarness.press(MidletHarness.LEFT_SOFT, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE); // 关于
        about();
        AppContext.loggedIn = true; // as after a login: the home screen shows the member menu from now on
        MidletHarness.command("确认");
        assertSame(home, PageSteps.home());

        MidletHarness.press(MidletHarness.LEFT_SOFT, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE); // 关于
        about();
        MidletHarness.command("确认");
        PageSteps.home();
        MidletHarness.press(MidletHarness.LEFT_SOFT, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE); // 充值升级
        waitState(home, 17, "是否打开充值页面?");
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        PageSteps.home();
        MidletHarness.press(MidletHarness.LEFT_SOFT, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE); // 退出, two rows below
        waitState(home, 13, "确定是否退出?");
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        PageSteps.home();
        AppContext.loggedIn = false;
    }

    @Test
    public void b_searchFromTheHomeScreen() throws Exception {
        Object home = PageSteps.home();
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.RIGHT, MidletHarness.FIRE); // cell 11, no text
        waitState(home, 3, "搜索内容不能为空!");
        MidletHarness.press(MidletHarness.LEFT_SOFT);

        MidletHarness.press(MidletHarness.LEFT, MidletHarness.FIRE); // cell 10
        MidletHarness.type("88");
        MidletHarness.command("后退");
        assertEquals("8", ((TextBox) MidletHarness.current()).getString());
        MidletHarness.command("后退");
        MidletHarness.command("后退");
        PageSteps.home();
        assertNull(MainCanvas.getSearchText((MainCanvas) home));

        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.type("8");
        MidletHarness.command("确认");
        PageSteps.home();
        MidletHarness.press(MidletHarness.RIGHT, MidletHarness.FIRE);
        // the book is made current before the search fills its results: wait until the list shows them
        MidletHarness.waitUntil("the contact book with the search done", 5000, () -> MidletHarness.current() instanceof ContactsCanvas
                && MidletHarness.field(MidletHarness.field(MidletHarness.current(), "detailPanel"), "items")
                        == MidletHarness.field(MidletHarness.current(), "searchResults"));
        Object book = MidletHarness.current();
        Vector groups = (Vector) MidletHarness.field(book, "groupNames");
        assertEquals("搜索", groups.lastElement());
        Vector found = (Vector) MidletHarness.field(book, "searchResults");
        String names = "";
        for (int i = 0; i < found.size(); i++) {
            names += ((ConfigRecord) found.elementAt(i)).name + " ";
        }
        assertTrue(names, found.size() == 2 && names.contains("前台8号") && names.contains("李四"));
    }
}
