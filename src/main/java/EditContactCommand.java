/**
 * Opens the selected contact for editing and returns early if none is selected. It enters state 6
 * and keeps the contact as owner.selectedContact. It copies the contact's remark into the
 * remark text and the edit panel, using an empty string when it is null. It loads the contact's
 * fields into the detail panel, swaps the list panel to the detail tabs and draws the fields in
 * MODE_OTHER_FIELDS. Finally it leaves the edit panel disabled, hides search and updates the menu.
 */
final class EditContactCommand extends MenuItem2 {
    private final ContactsCanvas owner;
    
    EditContactCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }
    
    public final void execute() {
        if (ContactsCanvas.getDetailPanel(owner).currentEntry() == null) return;
        owner.changeState(6);
        owner.selectedContact = ContactsCanvas.getDetailPanel(owner).currentEntry();
        ContactsCanvas.setRemarkText(owner, owner.selectedContact.remark == null ? "" : owner.selectedContact.remark);
        ContactsCanvas.getDetailPanel(owner).setOtherFieldValues(ContactsCanvas.toHashtable(owner.selectedContact));
        ContactsCanvas.getEditPanel(owner).setText(ContactsCanvas.getRemarkText(owner));
        ContactsCanvas.getDetailPanel(owner).saveCursor();
        ContactsCanvas.getDetailPanel(owner).resetCursor();

        ContactsCanvas.getTabBar(owner).saveState();
        ContactsCanvas.getTabBar(owner).setItems(ContactsCanvas.getDetailTabs(owner));
        ContactsCanvas.getTabBar(owner).draw();

        ContactsCanvas.getDetailPanel(owner).drawView(ContactListView.MODE_OTHER_FIELDS);
        ContactsCanvas.getEditPanel(owner).setVisible(false);
        ContactsCanvas.getSearchPanel(owner).paint();
        ContactsCanvas.getMenuPanel(owner).paintFooter();
    }
}
