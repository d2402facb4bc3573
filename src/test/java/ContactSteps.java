/*
 * Steps the contact-book tests share: seed contacts as the program keeps them (record store and
 * AppContext), open the book from the home grid as a user does, pick popup-menu entries, wait for
 * the book's screen state, and read back what the record store holds.
 */
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

final class ContactSteps {

    private ContactSteps() {
    }


    /** Stores a contact and adds it to the loaded contacts, as adding one in the book does. */
    static ConfigRecord seed(String name, String number, String group) {
        ConfigRecord r = StorageSteps.contact(name, number, group);
        r.recordId = RecordStoreManager.addRecord(r);
        AppContext.contacts.addElement(r);
        if (group != null && !AppContext.groupNames.contains(group)) {
            AppContext.groupNames.addElement(group);
            RecordStoreManager.saveGroupNames(AppContext.groupNames);
        }
        return r;
    }

    /** The home grid (after start or after leaving the book), then cell 1 opens the contact book. */
    static ContactsCanvas open() throws Exception {
        PageSteps.home();
        MidletHarness.press(MidletHarness.UP, MidletHarness.UP, MidletHarness.UP, MidletHarness.LEFT, MidletHarness.LEFT,
                MidletHarness.FIRE);
        MidletHarness.waitUntil("the contact book", 10000, () -> MidletHarness.current() instanceof ContactsCanvas);
        ContactsCanvas c = (ContactsCanvas) MidletHarness.current();
        // the import question comes from its own thread after the list is shown, while the offer stands
        MidletHarness.waitUntil("the list or the import question", 10000,
                () -> c.screenState == 35 || c.screenState == 1 && !AppContext.importOfferPending);
        return c;
    }

    /** Leaves the list with the right soft key, back to a new home grid. */
    static void leave(ContactsCanvas c) throws Exception {
        waitState(c, 1);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        MidletHarness.waitUntil("the home grid", 10000, () -> MidletHarness.current() instanceof MainCanvas);
    }

    static void waitState(final ContactsCanvas c, final int s) throws Exception {
        MidletHarness.waitUntil("contact book state " + s, 20000, () -> c.screenState == s);
    }

    /** Left soft key on the list (or a view), then the menu entry at this row. */
    static void menu(ContactsCanvas c, int row) throws Exception {
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        waitState(c, 4);
        for (int i = 0; i < row; i++) MidletHarness.press(MidletHarness.DOWN);
        MidletHarness.press(MidletHarness.FIRE);
    }

    /** FIRE on the focused field, type the text, confirm, and wait until the screen (book, login or page) has taken it. */
    static void fill(final Displayable c, String text, Callable<Boolean> taken) throws Exception {
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.type(text);
        MidletHarness.command("确认");
        MidletHarness.waitUntil("the screen back with " + text, 5000, () -> MidletHarness.current() == c && taken.call());
    }

    /** fill for a field of the edit (6) or add (5) view: the box is emptied once the field has the text. */
    static void fill(final ContactsCanvas c, String text) throws Exception {
        fill(c, text, () -> ContactsCanvas.getInputBox(c).getString().length() == 0);
    }

    /** The message of the dialog the book drew last. */
    static String message(ContactsCanvas c) throws Exception {
        return (String) MidletHarness.field(ContactsCanvas.getConfirmDialog(c), "message");
    }

    /** The contacts in the record store now, read straight from it. */
    static Vector stored() throws Exception {
        Vector v = new Vector();
        RecordStore rs = RecordStore.openRecordStore("longda", true);
        RecordEnumeration e = rs.enumerateRecords(null, null, false);
        while (e.hasNextElement()) v.addElement(RecordStoreManager.decode(e.nextRecord()));
        rs.closeRecordStore();
        return v;
    }

    static ConfigRecord storedContact(String name) throws Exception {
        return StorageSteps.find(stored(), name);
    }
}
