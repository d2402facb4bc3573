/**
 * Renames the group under the cursor in group management to the name in the input box: the group
 * list entry changes, every contact of the group moves to the new name in the record store, and
 * the group list is saved. The notice ends in state 21, which redraws group management.
 */
import java.util.Vector;

final class GroupEditTask implements Runnable {
    private final ContactsCanvas owner;

    GroupEditTask(ContactsCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        this.owner.screenState = 0;
        String oldName = ContactsCanvas.getDetailPanel(this.owner).currentGroupName();
        String newName = ContactsCanvas.getInputBox(this.owner).getString().trim();
        Vector groupNames = ContactsCanvas.getGroupNames(this.owner);
        Vector contacts = ContactsCanvas.getContacts(this.owner);
        try {
            groupNames.setElementAt(newName, groupNames.indexOf(oldName));
            for (int i = 0; i < contacts.size(); i++) {
                ConfigRecord contact = (ConfigRecord) contacts.elementAt(i);
                if (oldName.equals(contact.groupName)) {
                    contact.groupName = newName;
                    RecordStoreManager.updateRecord(contact);
                }
            }
            RecordStoreManager.saveGroupNames(groupNames);
            ContactsCanvas.getConfirmDialog(this.owner).drawDialog(4, 1, "修改成功");
        } catch (RuntimeException e) {
            ContactsCanvas.getConfirmDialog(this.owner).drawDialog(5, 1, "修改失败");
        }
        ContactsCanvas.getInputBox(this.owner).setString("");
        this.owner.screenState = 21;
    }
}
