/**
 * Menu action that reloads the detail panel for the group selected in the list panel. It does
 * nothing when the detail panel has no items. Otherwise it sets state 3, fills the panel from
 * contactsInGroup, refreshes and repaints, clears the search and shows the menu.
 */
final class RefreshAction  extends MenuItem2 {
    private final ContactsCanvas canvas;

    RefreshAction(ContactsCanvas contactsCanvas, String label) {
        super(label);
        canvas = contactsCanvas;
    }

    public final void execute() {
        if (ContactsCanvas.getDetailPanel(canvas).currentEntry() == null)
            return;
        canvas.changeState(3);
        ContactsCanvas.getDetailPanel(canvas).setItems(canvas.contactsInGroup(ContactsCanvas.getTabBar(canvas).currentItem()));
        ContactsCanvas.getTabBar(canvas).draw();
        ContactsCanvas.getDetailPanel(canvas).drawCheckedList();
        ContactsCanvas.getSearchPanel(canvas).paint();
        ContactsCanvas.getMenuPanel(canvas).paintFooter();
    }
}
