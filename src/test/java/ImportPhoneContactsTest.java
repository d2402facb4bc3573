/*
 * Row 4 of MainCanvas2's home (获取手机本地联系人): the phone's contacts (the JSR 75 stand-in's
 * file) whose names are not in the record store yet are added to it; a phone without the PIM API
 * (no microedition.pim.version) is refused and nothing is read.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class ImportPhoneContactsTest {

    @Test
    public void newPhoneContactsAreAddedAndAPhoneWithoutPimIsRefused() throws Exception {
        File phone = File.createTempFile("pim", ".txt");
        phone.deleteOnExit();
        Files.write(phone.toPath(), "丁\t13700000004\n甲\t13800000009\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("misp.pim.file", phone.getPath());
        System.clearProperty("microedition.pim.version");
        MainCanvas2 home = StorageSteps.openHome(null, new ConfigRecord[] {StorageSteps.contact("甲", "13800000001", null)});
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.DOWN);

        // without the PIM API: 选择 in the option menu gives 不支持此功能 and the home screen again
        MidletHarness.press(MidletHarness.LEFT_SOFT, MidletHarness.FIRE);
        assertEquals(1, StorageSteps.waitState(home, 10000, 1, 5, 7));
        assertEquals(1, RecordStoreManager.loadRecords().size());

        System.setProperty("microedition.pim.version", "1.0");
        MidletHarness.press(MidletHarness.FIRE);
        assertEquals(5, StorageSteps.waitState(home, 20000, 5, 7)); // 同步完毕
        Vector stored = RecordStoreManager.loadRecords();
        assertEquals(2, stored.size());
        assertEquals("13800000001", StorageSteps.find(stored, "甲").mobilePhone1);
        assertEquals("13700000004", StorageSteps.find(stored, "丁").mobilePhone1);
        assertEquals(2, AppContext.contacts.size());
    }
}
