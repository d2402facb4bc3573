/**
 * Opens the selected contact for editing and returns early if none is selected. It enters state 6
 * and keeps the contact as owner.selectedContact. It copies the contact's E value into the remark
 * text and the edit panel, using an empty string when E is null. It loads the contact's fields
 * into the detail panel, swaps the list panel to the detail tabs and focuses field 7. Finally it
 * leaves the edit panel disabled, hides search and updates the menu.
 */
final class EditContactCommand extends MenuItem2 {
    private final ContactsCanvas owner;
    
    EditContactCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }
    
    public final void execute() {
        if (ContactsCanvas.getDetailPanel(owner).getSelectedContact() == null) return;
        owner.changeState(6);
        owner.selectedContact = ContactsCanvas.getDetailPanel(owner).getSelectedContact();
        ContactsCanvas.setRemarkText(owner, owner.selectedContact.E == null ? "" : owner.selectedContact.E);
        ContactsCanvas.getDetailPanel(owner).showContact(ContactsCanvas.toHashtable(owner.selectedContact));
        ContactsCanvas.getEditPanel(owner).setText(ContactsCanvas.getRemarkText(owner));
        ContactsCanvas.getDetailPanel(owner).prepareEdit();
        ContactsCanvas.getDetailPanel(owner).clearFields();

        ContactsCanvas.getListPanel(owner).clear();
        ContactsCanvas.getListPanel(owner).setItems(ContactsCanvas.getDetailTabs(owner));
        ContactsCanvas.getListPanel(owner).refresh();

        ContactsCanvas.getDetailPanel(owner).setFocus(7);
        ContactsCanvas.getEditPanel(owner).setEnabled(false);
        ContactsCanvas.getSearchPanel(owner).hide();
        ContactsCanvas.getMenuPanel(owner).updateMenu();
    }
}
