/*
 * Row 1 of MainCanvas2's home (勾选储存联系人): the marked contacts go to the server, and past the
 * free quota the server's 85 answer stops the upload. Once the server is gone, an upload that gets
 * no answer fails, and the next one, which cannot even be sent, asks for a new login; the right
 * soft key goes back to the list from there.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class StoreMarkedContactsTest {

    private static String nameAt(int i) {
        return ((ConfigRecord) AppContext.contacts.elementAt(i)).name;
    }

    @Test
    public void markedContactsAreStoredAndNoMorePastTheFreeQuota() throws Exception {
        ContactServer server = MidletHarness.startServer(2);
        server.addAccount(StorageSteps.USER, StorageSteps.PASSWORD);
        MainCanvas2 home = StorageSteps.openHome(StorageSteps.USER, new ConfigRecord[] {
                StorageSteps.contact("甲", "13800000001", null), StorageSteps.contact("乙", "13800000002", null),
                StorageSteps.contact("丙", "13800000003", null)});

        MidletHarness.press(MidletHarness.FIRE);
        StorageSteps.waitState(home, 10000, 4);
        MidletHarness.press(MidletHarness.FIRE, MidletHarness.DOWN, MidletHarness.FIRE, MidletHarness.LEFT_SOFT,
                MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE); // 储存联系人
        assertEquals(10, StorageSteps.waitState(home, 20000, 9, 10, 26));
        assertEquals(new HashSet<String>(Arrays.asList(nameAt(0), nameAt(1))),
                new HashSet<String>(server.storedNames(StorageSteps.USER)));
        assertTrue(AppContext.uploadedNames.contains(nameAt(0)) && AppContext.uploadedNames.contains(nameAt(1)));

        // back to the list, mark the third one too: 2 stored + 3 marked is past the quota of 2
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        StorageSteps.waitState(home, 5000, 4);
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.FIRE, MidletHarness.LEFT_SOFT, MidletHarness.DOWN,
                MidletHarness.DOWN, MidletHarness.FIRE);
        assertEquals(10, StorageSteps.waitState(home, 20000, 9, 10, 26));
        assertEquals(2, server.storedNames(StorageSteps.USER).size());
        assertFalse(AppContext.uploadedNames.contains(nameAt(2)));
        assertTrue(AppContext.loggedIn);

        server.stop();
        for (int state : new int[] {26, 9}) {
            MidletHarness.press(MidletHarness.LEFT_SOFT);
            StorageSteps.waitState(home, 5000, 4);
            MidletHarness.press(MidletHarness.LEFT_SOFT, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE);
            assertEquals(state, StorageSteps.waitState(home, 20000, 9, 10, 26));
        }
        assertEquals("连接超时,请重新登录", PageSteps.message(home));
        // the right soft key goes back to the list from there
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        assertEquals(4, PageSteps.state(home));
    }
}
