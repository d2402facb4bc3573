/*
 * The rules the contact jobs rest on, without a screen: a contact kept in the record store comes
 * back with its fields and record ID, a contact sent to or restored from the server survives
 * serialize/deserialize, and the phone's contacts are read from the phone store (the JSR 75
 * stand-in's text file) as the import expects. RMS is MicroEmulator's in-memory store, reached
 * through a bare emulator that only serves the record store manager.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

public class ContactDataTest {

    @BeforeClass
    public static void memoryRecordStore() {
        final MemoryRecordStoreManager rms = new MemoryRecordStoreManager();
        MicroEmulator emulator = (MicroEmulator) Proxy.newProxyInstance(ContactDataTest.class.getClassLoader(),
                new Class[] {MicroEmulator.class},
                (proxy, method, args) -> method.getName().equals("getRecordStoreManager") ? rms : null);
        rms.init(emulator);
        MIDletBridge.setMicroEmulator(emulator);
    }

    private static ConfigRecord find(Vector records, String name) {
        for (int i = 0; i < records.size(); i++) {
            if (name.equals(((ConfigRecord) records.elementAt(i)).name)) {
                return (ConfigRecord) records.elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void contactIsStoredUpdatedAndReadBack() {
        RecordStoreManager.loadRecords();
        ConfigRecord rec = new ConfigRecord();
        rec.name = "张三";
        rec.author = "13800000000";
        rec.phone = "同事";
        rec.fax = "老同学";
        int id = RecordStoreManager.addRecord(rec);

        ConfigRecord back = find(RecordStoreManager.loadRecords(), "张三");
        assertNotNull(back);
        assertEquals("13800000000", back.author);
        assertEquals("同事", back.phone);
        assertEquals("老同学", back.fax);
        assertNull(back.title);
        assertEquals(id, back.version);

        back.author = "13900000000";
        RecordStoreManager.updateRecord(back);
        assertEquals("13900000000", find(RecordStoreManager.loadRecords(), "张三").author);
    }

    @Test
    public void contactSurvivesSerializeAndDeserialize() {
        ConfigRecord rec = new ConfigRecord();
        rec.name = "李四";
        rec.author = "13700000000";
        rec.tag = "男士头像";
        rec.address = "li@example.com";
        rec.fax = "";
        ConfigRecord back = ConfigRecord.deserialize(ConfigRecord.serialize(rec));
        assertEquals("李四", back.name);
        assertEquals("13700000000", back.author);
        assertEquals("男士头像", back.tag);
        assertEquals("li@example.com", back.address);
        assertEquals("", back.fax);
        assertNull(back.phone);
    }

    @Test
    public void phoneContactsAreReadFromThePhoneStore() throws Exception {
        File store = File.createTempFile("pim", ".txt");
        store.deleteOnExit();
        Files.write(store.toPath(), "王五\t13900000001\n欧阳小明明明\t13900000002\n没有号码\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("misp.pim.file", store.getPath());

        Vector read = new ContactManager().readContacts();
        assertEquals(2, read.size());
        assertEquals("13900000001", find(read, "王五").author);
        // names are cut to five characters; a contact without a number is left out
        assertEquals("13900000002", find(read, "欧阳小明明").author);
        assertNull(find(read, "没有号码"));
    }
}
