/*
 * Row 3 of MainCanvas2's home (还原下载已储存联系人): after 是否开始还原下载? the contacts stored on
 * the server are merged into the record store by name (the local one of the same name takes the
 * server's fields, the others are added) and their groups join the group list.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class RestoreContactsTest {

    @Test
    public void storedContactsAreMergedIntoTheRecordStore() throws Exception {
        ContactServer server = MidletHarness.startServer(20);
        server.addAccount(StorageSteps.USER, StorageSteps.PASSWORD);
        server.putRecord(StorageSteps.USER, ConfigRecord.serialize(StorageSteps.contact("甲", "13900000001", "朋友")));
        server.putRecord(StorageSteps.USER, ConfigRecord.serialize(StorageSteps.contact("乙", "13900000002", "同学")));
        MainCanvas2 home = StorageSteps.openHome(StorageSteps.USER, new ConfigRecord[] {
                StorageSteps.contact("甲", "13800000001", null), StorageSteps.contact("丙", "13800000003", null)});
        int idBefore = StorageSteps.find(AppContext.contacts, "甲").recordId;

        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.FIRE);
        StorageSteps.waitState(home, 10000, 14); // 是否开始还原下载?
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        assertEquals(13, StorageSteps.waitState(home, 20000, 11, 13, 18));

        Vector stored = RecordStoreManager.loadRecords();
        assertEquals(3, stored.size());
        ConfigRecord changed = StorageSteps.find(stored, "甲");
        assertEquals("13900000001", changed.mobilePhone1);
        assertEquals(idBefore, changed.recordId);
        assertEquals("13900000002", StorageSteps.find(stored, "乙").mobilePhone1);
        assertEquals("13800000003", StorageSteps.find(stored, "丙").mobilePhone1);
        Vector groups = RecordStoreManager.getGroupNames();
        assertTrue(groups.contains("朋友") && groups.contains("同学"));
    }
}
