/*
 * What the program keeps on the device, in the running emulator: the login settings, contacts and
 * group names saved in one run are loaded by AppContext at the next start; deleting the contact
 * under the cursor deletes that one even while another is marked; contacts restored to the phone
 * are written to the phone store (the JSR 75 stand-in's text file).
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataStartTest {

    /** An off-screen canvas to draw the data layer's panels on. */
    static final class Surface extends GameCanvas {
        Surface() {
            super(false);
        }

        Graphics g() {
            return getGraphics();
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        MidletHarness.start();
    }

    private static ConfigRecord contact(String name, String mobile) {
        ConfigRecord rec = new ConfigRecord();
        rec.name = name;
        rec.author = mobile;
        return rec;
    }

    private static boolean has(Vector records, String name) {
        for (int i = 0; i < records.size(); i++) {
            if (name.equals(((ConfigRecord) records.elementAt(i)).name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void whatOneRunSavesIsLoadedAtTheNextStart() throws Exception {
        String hash = "0123456789abcdef0123456789abcdef";
        AppContext.syncing = false;
        AppContext.secureMode = true;
        RecordStoreManager.saveSearchState("alice", hash);
        RecordStoreManager.addRecord(contact("张三", "13800000000"));
        Vector groups = new Vector();
        groups.addElement("全部");
        groups.addElement("同事");
        RecordStoreManager.saveKeywords(groups);
        AppContext.secureMode = false;
        AppContext.sessionToken = null;
        AppContext.serverHost = null;

        MidletHarness.restart();
        assertTrue(AppContext.secureMode);
        assertFalse(AppContext.syncing);
        assertEquals("alice", AppContext.sessionToken);
        assertEquals(hash, AppContext.serverHost);
        assertTrue(has(AppContext.contacts, "张三"));
        assertEquals(groups, AppContext.groupNames);
    }

    @Test
    public void deletingOneContactDeletesTheOneUnderTheCursor() {
        RecordStoreManager.addRecord(contact("李四", "13700000000"));
        RecordStoreManager.addRecord(contact("王五", "13900000000"));
        Vector contacts = RecordStoreManager.loadRecords();
        Surface canvas = new Surface();
        ContactListView view = new ContactListView(canvas, canvas.g());
        view.setSize(240, 200, 0);
        view.enable();
        view.setEntries(contacts);
        view.setItems(contacts);
        // an earlier mark on 李四, the cursor on 王五 (which sorts after it)
        for (int i = 0; i < contacts.size(); i++) {
            ConfigRecord rec = (ConfigRecord) contacts.elementAt(i);
            rec.selected = rec.name.equals("李四");
            if (rec.name.equals("王五")) {
                for (int down = 0; down < i; down++) view.scrollDown();
            }
        }
        assertEquals("王五", view.removeCurrentEntry());
        view.stopRunning();
        Vector stored = RecordStoreManager.loadRecords();
        assertFalse(has(stored, "王五"));
        assertTrue(has(stored, "李四"));
    }

    @Test
    public void contactsRestoredToThePhoneAreWrittenToThePhoneStore() throws Exception {
        File store = File.createTempFile("pim", ".txt");
        store.deleteOnExit();
        Files.write(store.toPath(), "赵六\t13600000000\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("misp.pim.file", store.getPath());
        Vector records = new Vector();
        records.addElement(contact("孙七", "13500000000"));
        records.addElement(contact("无号码", null));
        Surface canvas = new Surface();
        new ContactManager().writeContacts(records, new DialogBox(canvas, canvas.g()));

        String text = new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8);
        assertEquals("赵六\t13600000000\n孙七\t13500000000\n", text);
        Vector read = new ContactManager().readContacts();
        assertTrue(has(read, "赵六") && has(read, "孙七"));
    }
}
