/**
 * Menu action that reloads the detail panel for the group selected in the list panel. It does
 * nothing when the detail panel has no items. Otherwise it sets state 3, fills the panel from
 * contactsInGroup, refreshes and repaints, clears the search and shows the menu.
 */
final class RefreshAction  extends MenuItem2 {
    private final ContactsCanvas canvas;

    RefreshAction(ContactsCanvas contactsCanvas, String string) {
        super(string);
        canvas = contactsCanvas;
    }

    public final void execute() {
        if (ContactsCanvas.getDetailPanel(canvas).getItems() == null)
            return;
        canvas.changeState(3);
        ContactsCanvas.getDetailPanel(canvas).setText(canvas.contactsInGroup(ContactsCanvas.getListPanel(canvas).getSelected()));
        ContactsCanvas.getListPanel(canvas).refresh();
        ContactsCanvas.getDetailPanel(canvas).repaint();
        ContactsCanvas.getSearchPanel(canvas).clear();
        ContactsCanvas.getMenuPanel(canvas).show();
    }
}
