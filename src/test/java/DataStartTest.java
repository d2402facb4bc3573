/*
 * What the program keeps on the device, in the running emulator: the login settings, contacts (each
 * field, null or empty, as it was; ordered by name, a nameless one first) and group names saved in
 * one run are loaded by AppContext at the next start; deleting the contact under the cursor deletes
 * that one even while another is marked;
 * contacts restored to the phone are added to the phone store (the JSR 75 stand-in's text file),
 * and the phone's contacts are read back as the import expects.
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

    @Test
    public void whatOneRunSavesIsLoadedAtTheNextStart() throws Exception {
        String hash = "0123456789abcdef0123456789abcdef";
        AppContext.autoLogin = false;
        AppContext.rememberPassword = true;
        RecordStoreManager.saveLoginSettings("alice", hash);
        RecordStoreManager.addRecord(StorageSteps.contact("", "13600000000", null));
        ConfigRecord rec = StorageSteps.contact("张三", "13800000000", null);
        rec.photo = "男士头像";
        rec.remark = "";
        RecordStoreManager.addRecord(rec);
        Vector groups = new Vector();
        groups.addElement("全部");
        groups.addElement("同事");
        RecordStoreManager.saveGroupNames(groups);
        AppContext.autoLogin = true;
        AppContext.rememberPassword = false;
        AppContext.userName = null;
        AppContext.passwordHash = null;

        MidletHarness.restart();
        assertTrue(AppContext.rememberPassword);
        assertFalse(AppContext.autoLogin);
        assertEquals("alice", AppContext.userName);
        assertEquals(hash, AppContext.passwordHash);
        assertEquals("", ((ConfigRecord) AppContext.contacts.firstElement()).name);
        ConfigRecord back = StorageSteps.find(AppContext.contacts, "张三");
        assertEquals("13800000000", back.mobilePhone1);
        assertEquals("男士头像", back.photo);
        assertEquals("", back.remark);
        assertNull(back.groupName);
        assertEquals(groups, AppContext.groupNames);
    }

    @Test
    public void deletingOneContactDeletesTheOneUnderTheCursor() {
        RecordStoreManager.addRecord(StorageSteps.contact("李四", "13700000000", null));
        RecordStoreManager.addRecord(StorageSteps.contact("王五", "13900000000", null));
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
        assertNull(StorageSteps.find(stored, "王五"));
        assertNotNull(StorageSteps.find(stored, "李四"));
    }

    @Test
    public void contactsRestoredToThePhoneAreAddedToThePhoneStoreAndReadBack() throws Exception {
        File store = File.createTempFile("pim", ".txt");
        store.deleteOnExit();
        Files.write(store.toPath(), "赵六\t13600000000\n没有号码\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("misp.pim.file", store.getPath());
        Vector records = new Vector();
        records.addElement(StorageSteps.contact("欧阳小明明明", "13500000000", null));
        records.addElement(StorageSteps.contact("无号码", null, null));
        Surface canvas = new Surface();
        new ContactManager().writeContacts(records, new DialogBox(canvas, canvas.g()));

        // a contact without a number is not written
        String text = new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8);
        assertEquals("赵六\t13600000000\n没有号码\t\n欧阳小明明明\t13500000000\n", text);
        // read back: names are cut to five characters; a phone contact without a number is left out
        Vector read = new ContactManager().readContacts();
        assertEquals(2, read.size());
        assertEquals("13600000000", StorageSteps.find(read, "赵六").mobilePhone1);
        assertEquals("13500000000", StorageSteps.find(read, "欧阳小明明").mobilePhone1);
    }
}
