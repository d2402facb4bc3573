/**
 * Does nothing without a selected contact; otherwise it resets the detail panel, switches the
 * contacts canvas to state 3, refreshes it, hides the search panel and rebuilds the menu.
 */
final class EditGroupCommand extends MenuItem2 {
    private final ContactsCanvas owner;
    
    EditGroupCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }
    
    public final void execute() {
        if (ContactsCanvas.getDetailPanel(owner).currentEntry() == null) return;
        ContactsCanvas.getDetailPanel(owner).deselectAll();
        owner.changeState(3);
        ContactsCanvas.getDetailPanel(owner).drawCheckedList();
        ContactsCanvas.getSearchPanel(owner).paint();
        ContactsCanvas.getMenuPanel(owner).paintFooter();
    }
}
