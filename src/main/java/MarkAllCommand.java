/**
 * Marks every contact of the shown group tab, then returns to mark mode (state 3) and redraws the
 * check list; with an empty list it does nothing. EditGroupCommand is its opposite.
 */
final class MarkAllCommand extends MenuItem2 {
    private final ContactsCanvas owner;

    MarkAllCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        if (ContactsCanvas.getDetailPanel(owner).currentEntry() == null) return;
        ContactsCanvas.getDetailPanel(owner).selectAll();
        owner.changeState(3);
        ContactsCanvas.getDetailPanel(owner).drawCheckedList();
        ContactsCanvas.getSearchPanel(owner).paint();
        ContactsCanvas.getMenuPanel(owner).paintFooter();
    }
}
