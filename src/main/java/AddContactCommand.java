/**
 * Saves the contact being added. A blank name or first mobile number starts EmptyFieldsTask, and
 * a name another contact already has starts RenameErrorThread; both reach the canvas through the
 * static getOwner. Otherwise the record is built from the add view's fields with the remark kept in
 * the new contact's remark, stored in the record store (its new ID kept in recordId), appended to the
 * contacts, and the add view is left for the list as the right soft key leaves it.
 */
import java.util.Hashtable;
import java.util.Vector;

final class AddContactCommand extends MenuItem2 {
    private final ContactsCanvas owner;

    AddContactCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        Hashtable fields = ContactsCanvas.getDetailPanel(owner).fieldValues;
        if (((String) fields.get("name")).trim().equals("") || ((String) fields.get("moblePhoneOne")).trim().equals("")) {
            new Thread(new EmptyFieldsTask(this)).start();
            return;
        }
        Vector contacts = ContactsCanvas.getContacts(owner);
        for (int i = 0; i < contacts.size(); i++) {
            if (fields.get("name").equals(((ConfigRecord) contacts.elementAt(i)).name)) {
                new RenameErrorThread(this).start();
                return;
            }
        }
        ConfigRecord contact = ContactsCanvas.toContact(fields);
        contact.remark = ContactsCanvas.getNewContact(owner).remark;
        contact.recordId = RecordStoreManager.addRecord(contact);
        contacts.addElement(contact);
        ContactsCanvas.setNewContact(owner, new ConfigRecord());
        owner.changeState(1);
        ContactsCanvas.getTabBar(owner).setItems(ContactsCanvas.getGroupNames(owner));
        ContactsCanvas.getDetailPanel(owner).setItems(owner.contactsInGroup(ContactsCanvas.getTabBar(owner).currentItem()));
        ContactsCanvas.getDetailPanel(owner).resetCursor();
        ContactsCanvas.getTabBar(owner).draw();
        ContactsCanvas.getDetailPanel(owner).drawItemsList();
        ContactsCanvas.getInputBox(owner).setString("");
        ContactsCanvas.getEditPanel(owner).setText("");
        ContactsCanvas.getEditPanel(owner).setVisible(false);
        ContactsCanvas.getSearchPanel(owner).paint();
        ContactsCanvas.getMenuPanel(owner).paintFooter();
    }

    static ContactsCanvas getOwner(AddContactCommand command) { return command.owner; }
}
