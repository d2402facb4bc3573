/**
 * Saves the contact being edited. If the trimmed name or first mobile number field is empty, it
 * starts a ValidateNameTask on its own thread and stops without changing anything. Otherwise it
 * builds a contact from the detail panel's fields and attaches the stored remark. It then replaces
 * the contact opened for editing with the new one in the contacts (and in the search results),
 * so list order is kept. The id is copied from owner.selectedContact, the contact opened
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
        if (((String) ContactsCanvas.getDetailPanel(owner).otherFieldValues.get("name")).trim().equals("") ||
            ((String) ContactsCanvas.getDetailPanel(owner).otherFieldValues.get("moblePhoneOne")).trim().equals("")) {
            new Thread(new ValidateNameTask(this)).start();
            return;
        }
        String remark = ContactsCanvas.getRemarkText(owner);
        ContactsCanvas.setEditingContact(owner, ContactsCanvas.toContact(ContactsCanvas.getDetailPanel(owner).otherFieldValues));
        ContactsCanvas.getEditingContact(owner).remark = remark;
        ContactsCanvas.getContacts(owner).setElementAt(ContactsCanvas.getEditingContact(owner), ContactsCanvas.getContacts(owner).indexOf(owner.selectedContact));
        if (ContactsCanvas.getSearchResults(owner).indexOf(owner.selectedContact) != -1)
            ContactsCanvas.getSearchResults(owner).setElementAt(ContactsCanvas.getEditingContact(owner), ContactsCanvas.getSearchResults(owner).indexOf(owner.selectedContact));
        ContactsCanvas.getEditingContact(owner).recordId = owner.selectedContact.recordId;
        RecordStoreManager.updateRecord(ContactsCanvas.getEditingContact(owner));
        owner.changeState(1);
        ContactsCanvas.getTabBar(owner).setItems(ContactsCanvas.getGroupNames(owner));
        ContactsCanvas.getTabBar(owner).restoreState();
        ContactsCanvas.getDetailPanel(owner).setItems(owner.contactsInGroup(ContactsCanvas.getTabBar(owner).currentItem()));
        ContactsCanvas.getDetailPanel(owner).restoreCursor();
        ContactsCanvas.getTabBar(owner).draw();
        ContactsCanvas.getDetailPanel(owner).enable();
        ContactsCanvas.getDetailPanel(owner).drawItemsList();
        ContactsCanvas.setEditingContact(owner, null);
        ContactsCanvas.getInputBox(owner).setString("");
        ContactsCanvas.getEditPanel(owner).setText("");
        ContactsCanvas.getEditPanel(owner).setVisible(false);
        ContactsCanvas.getSearchPanel(owner).paint();
        ContactsCanvas.getMenuPanel(owner).paintFooter();
        ContactsCanvas.clearModified(owner, false);
        ContactsCanvas.setRemarkText(owner, null);
    }

    static ContactsCanvas getOwner(SaveContactCommand command) { return command.owner; }
}
