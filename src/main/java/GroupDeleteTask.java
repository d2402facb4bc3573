/**
 * Deletes the group under the cursor in group management: it leaves the group list, its contacts
 * lose the group in the record store, and the group list is saved. The notice ends in state 21,
 * which redraws group management.
 */
import java.util.Vector;

final class GroupDeleteTask implements Runnable {
    private final ContactsCanvas owner;

    GroupDeleteTask(ContactsCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        this.owner.screenState = 0;
        String name = ContactsCanvas.getDetailPanel(this.owner).currentGroupName();
        Vector contacts = ContactsCanvas.getContacts(this.owner);
        try {
            ContactsCanvas.getGroupNames(this.owner).removeElement(name);
            for (int i = 0; i < contacts.size(); i++) {
                ConfigRecord contact = (ConfigRecord) contacts.elementAt(i);
                if (name.equals(contact.groupName)) {
                    contact.groupName = null;
                    RecordStoreManager.updateRecord(contact);
                }
            }
            RecordStoreManager.saveGroupNames(ContactsCanvas.getGroupNames(this.owner));
            ContactsCanvas.getConfirmDialog(this.owner).drawDialog(4, 1, "删除成功");
        } catch (RuntimeException e) {
            ContactsCanvas.getConfirmDialog(this.owner).drawDialog(5, 1, "删除失败");
        }
        this.owner.screenState = 21;
    }
}
