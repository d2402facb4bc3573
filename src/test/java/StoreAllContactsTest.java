/*
 * Row 2 of MainCanvas2's home (立即永久储存所有联系人), run through the option menu's 选择: after
 * 是否全部储存? every contact is on the server and no mark is left.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class StoreAllContactsTest {

    @Test
    public void everyContactIsStoredAndTheMarksAreCleared() throws Exception {
        ContactServer server = MidletHarness.startServer(20);
        server.addAccount(StorageSteps.USER, StorageSteps.PASSWORD);
        MainCanvas2 home = StorageSteps.openHome(StorageSteps.USER, new ConfigRecord[] {
                StorageSteps.contact("甲", "13800000001", null), StorageSteps.contact("乙", "13800000002", "同事"),
                StorageSteps.contact("丙", "13800000003", null)});

        MidletHarness.press(MidletHarness.DOWN, MidletHarness.LEFT_SOFT, MidletHarness.FIRE); // 选择
        StorageSteps.waitState(home, 10000, 19); // 是否全部储存?
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        StorageSteps.waitState(home, 20000, 25);

        assertEquals(new HashSet<String>(Arrays.asList("甲", "乙", "丙")),
                new HashSet<String>(server.storedNames(StorageSteps.USER)));
        assertEquals("同事", ConfigRecord.deserialize(server.storedRecord(StorageSteps.USER, "乙")).groupName);
        // The marks are cleared just after the end state is set.
        MidletHarness.waitUntil("no mark left", 5000, () -> {
            for (int i = 0; i < AppContext.contacts.size(); i++) {
                if (((ConfigRecord) AppContext.contacts.elementAt(i)).selected) return false;
            }
            return true;
        });
    }
}
