/**
 * Saves the contact being edited. If the trimmed name or first mobile number field is empty, it
 * starts a ValidateNameTask on its own thread and stops without changing anything. Otherwise it
 * builds a contact from the detail panel's fields and attaches the stored remark. It then replaces
 * the list entry at the selected index by removing it and inserting the new contact at the same
 * index, so list order is kept. The id is copied from owner.selectedContact, the contact opened
 * for editing, before RecordStoreManager.updateRecord writes it. Afterwards it returns to state 1,
 * reloads the group list, redisplays the selected entry, clears the input box, edit panel and
 * remark, and calls clearModified with false.
 */
final class SaveContactCommand extends MenuItem2 {
    private final ContactsCanvas owner;
    
    SaveContactCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }
    
    public final void execute() {
        if (((String) ContactsCanvas.getDetailPanel(owner).contactFields.get("name")).trim().equals("") ||
            ((String) ContactsCanvas.getDetailPanel(owner).contactFields.get("moblePhoneOne")).trim().equals("")) {
            ValidateNameTask task = new ValidateNameTask(this);
            new Thread(task).start();
            return;
        }
        String remark = ContactsCanvas.getRemarkText(owner);
        ContactsCanvas.setEditingContact(owner, ContactsCanvas.toContact(ContactsCanvas.getDetailPanel(owner).contactFields));
        ContactsCanvas.getEditingContact(owner).E = remark;
        ContactsCanvas.getContacts(owner).removeElementAt(ContactsCanvas.getDetailPanel(owner).getSelectedIndex());
        ContactsCanvas.getContacts(owner).insertElementAt(ContactsCanvas.getEditingContact(owner), ContactsCanvas.getDetailPanel(owner).getSelectedIndex());
        ContactsCanvas.getEditingContact(owner).id = owner.selectedContact.id;
        RecordStoreManager.updateRecord(ContactsCanvas.getEditingContact(owner));
        owner.changeState(1);
        ContactsCanvas.getListPanel(owner).setItems(ContactsCanvas.getGroupNames(owner));
        ContactsCanvas.getListPanel(owner).reload();
        ContactsCanvas.getDetailPanel(owner).showContact(owner.toHashtable(ContactsCanvas.getListPanel(owner).getSelected()));
        ContactsCanvas.getDetailPanel(owner).showFields();
        ContactsCanvas.getListPanel(owner).refresh();
        ContactsCanvas.getDetailPanel(owner).updateView();
        ContactsCanvas.getDetailPanel(owner).resetForm();
        ContactsCanvas.setEditingContact(owner, null);
        ContactsCanvas.getInputBox(owner).setString("");
        ContactsCanvas.getEditPanel(owner).setText("");
        ContactsCanvas.getEditPanel(owner).setEnabled(false);
        ContactsCanvas.getSearchPanel(owner).hide();
        ContactsCanvas.getMenuPanel(owner).updateMenu();
        ContactsCanvas.clearModified(owner, false);
        ContactsCanvas.setRemarkText(owner, (String) null);
    }

    static ContactsCanvas getOwner(SaveContactCommand command) { return command.owner; }
}
