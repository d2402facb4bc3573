/*
 * The contact book's jobs that talk to the server, after a login through the login screen, against
 * the stand-in server (free quota 5), in one run (name order): store the marked (and the nothing
 * marked and recharge answers), delete the marked on the server too, delete one on the server too
 * (and a never-stored one locally only), store all (once cancelled), the edit view's group field
 * with no group made (no server here, but these contacts have no group), and a session the server
 * no longer knows sending the user to the login screen.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactServerJobsTest {
    static ContactServer server;

    @BeforeClass
    public static void loggedInWithFiveContactsOneStored() throws Exception {
        server = MidletHarness.startServer(5);
        server.addAccount(PageSteps.USER, PageSteps.PASSWORD);
        MidletHarness.start();
        MidletHarness.waitUntil("the home grid", 15000, () -> MidletHarness.current() instanceof MainCanvas);
        server.putRecord(PageSteps.USER, ConfigRecord.serialize(ContactSteps.seed("张三", "13900000001", null)));
        ContactSteps.seed("李四", "13900000002", null);
        ContactSteps.seed("王五", "13900000003", null);
        ContactSteps.seed("赵六", "13900000004", null);
        ContactSteps.seed("孙七", "13900000005", null);
        PageSteps.login();
        assertEquals(Arrays.asList("张三"), AppContext.uploadedNames);
    }

    static ContactsCanvas open() throws Exception {
        ContactsCanvas c = ContactSteps.open();
        if (c.screenState == 35) { // the import offer, declined
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
        }
        ContactSteps.waitState(c, 1);
        return c;
    }

    /** A request to the stand-in waiting at its monitor, which the test holds; else null. */
    static Thread heldRequest() {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("ContactServer-client") && t.getState() == Thread.State.BLOCKED) return t;
        return null;
    }

    @Test
    public void a_markedContactsAreStoredOnTheServerUpToTheQuota() throws Exception {
        ContactsCanvas c = open();
        ContactSteps.menu(c, 3); // 勾选联系人
        ContactSteps.waitState(c, 3);
        ContactSteps.menu(c, 4); // 储存标记 with nothing marked
        ContactSteps.waitState(c, 31);
        assertEquals("没有标记内容", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 3);
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.FIRE);
        ContactSteps.menu(c, 4); // 储存标记
        ContactSteps.waitState(c, 31);
        assertEquals(Arrays.asList("张三", "李四"), server.storedNames(PageSteps.USER));
        assertTrue(AppContext.uploadedNames.contains("李四"));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 3);
        ContactSteps.menu(c, 1); // 标记全部: 2 stored + 5 marked is past the quota
        ContactSteps.menu(c, 4);
        // the state comes before the notice here
        MidletHarness.waitUntil("请充值", 20000,
                () -> c.screenState == 31 && "请充值".equals(ContactSteps.message(c)));
        assertEquals(2, server.storedNames(PageSteps.USER).size());
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 3);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        ContactSteps.leave(c);
    }

    @Test
    public void b_markedContactsAreDeletedOnTheServerToo() throws Exception {
        ContactsCanvas c = open();
        ContactSteps.menu(c, 3);
        ContactSteps.waitState(c, 3);
        assertEquals(0, ContactsCanvas.getDetailPanel(c).countSelected());
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.FIRE);
        ContactSteps.menu(c, 3); // 删除标记
        ContactSteps.waitState(c, 11);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 28); // 是否永久删除?
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 20);
        assertEquals("成功删除1个!", ContactSteps.message(c));
        assertEquals(Arrays.asList("张三"), server.storedNames(PageSteps.USER));
        assertNull(ContactSteps.storedContact("李四"));
        assertFalse(AppContext.uploadedNames.contains("李四"));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.leave(c);
    }

    @Test
    public void c_oneContactIsDeletedOnTheServerTooAndANeverStoredOneLocally() throws Exception {
        ContactsCanvas c = open();
        assertEquals("张三", ContactsCanvas.getDetailPanel(c).currentEntry().name);
        ContactSteps.menu(c, 2); // 删除
        ContactSteps.waitState(c, 10);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 26); // 是否永久删除?
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 27);
        assertEquals("永久删除成功!", ContactSteps.message(c));
        assertTrue(server.storedNames(PageSteps.USER).isEmpty());
        assertNull(ContactSteps.storedContact("张三"));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 1);
        assertEquals("王五", ContactsCanvas.getDetailPanel(c).currentEntry().name);
        ContactSteps.menu(c, 2);
        ContactSteps.waitState(c, 10);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 1); // no second question for a name never stored
        assertNull(ContactSteps.storedContact("王五"));
        ContactSteps.leave(c);
    }

    @Test
    public void d_allContactsAreStoredOnTheServer() throws Exception {
        ContactSteps.seed("周八", "13900000006", null);
        ContactsCanvas c = open();
        Thread[] query = new Thread[1];
        synchronized (server) { // the server answers no request while the test holds it
            ContactSteps.menu(c, 5); // 永久储存所有联系人, cancelled on the way
            MidletHarness.waitUntil("the count question", 10000, () -> (query[0] = heldRequest()) != null);
        }
        while (query[0].getState() == Thread.State.BLOCKED) Thread.onSpinWait(); // being answered
        synchronized (server) { // held again before the first upload can come
            MidletHarness.waitUntil("the first upload", 10000, () -> c.screenState == 32 && heldRequest() != null);
            assertTrue(server.storedNames(PageSteps.USER).isEmpty());
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
        }
        ContactSteps.waitState(c, 30); // the held upload is answered, then the loop stops
        assertEquals(Arrays.asList("赵六"), server.storedNames(PageSteps.USER));
        assertEquals("取消成功,成功上传1个联系人", ContactSteps.message(c));
        MidletHarness.waitUntil("the marks cleared", 5000, () -> ContactsCanvas.getDetailPanel(c).countSelected() == 0);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 1);
        ContactSteps.menu(c, 5); // and again, to the end
        ContactSteps.waitState(c, 30);
        assertEquals(Arrays.asList("赵六", "孙七", "周八"), server.storedNames(PageSteps.USER));
        MidletHarness.waitUntil("the marks cleared", 5000, () -> ContactsCanvas.getDetailPanel(c).countSelected() == 0);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.leave(c);
    }

    @Test
    public void e_theGroupFieldSaysWhenNoGroupIsMade() throws Exception {
        ContactsCanvas c = open();
        MidletHarness.press(MidletHarness.FIRE);
        ContactSteps.waitState(c, 6);
        for (int i = 0; i < 8; i++) MidletHarness.press(MidletHarness.DOWN); // 分组
        MidletHarness.press(MidletHarness.FIRE);
        ContactSteps.waitState(c, 24);
        assertEquals("无分组信息", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        ContactSteps.waitState(c, 6);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        ContactSteps.leave(c);
    }

    @Test
    public void f_aSessionTheServerNoLongerKnowsLeadsToTheLoginScreen() throws Exception {
        ContactsCanvas c = open();
        Arrays.fill(NetworkConnection.sessionKey, (byte) 0);
        ContactSteps.menu(c, 3);
        ContactSteps.waitState(c, 3);
        MidletHarness.press(MidletHarness.FIRE);
        ContactSteps.menu(c, 4);
        ContactSteps.waitState(c, 36);
        assertEquals("连接超时,请重新登录", ContactSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        MidletHarness.waitUntil("the login screen", 10000, () -> MidletHarness.current() instanceof LoginCanvas);
    }
}
