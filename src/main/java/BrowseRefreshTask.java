/*
 * Switches the contacts screen to its detail view when this menu item runs. It changes the screen
 * state and swaps the tab bar to the detail tabs. It loads the new contact's fields into the
 * detail panel, clears and hides the edit panel, and repaints the search panel and the footer.
 */
import java.util.Hashtable;

final class BrowseRefreshTask extends MenuItem2 {

	private final ContactsCanvas owner;

	BrowseRefreshTask(ContactsCanvas owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		this.owner.changeState(5);
		ContactsCanvas.getTabBar(this.owner).setItems(ContactsCanvas.getDetailTabs(this.owner));
		ContactsCanvas.getTabBar(this.owner).draw();
		ContactListView detailPanel = ContactsCanvas.getDetailPanel(this.owner);
		Hashtable fields = ContactsCanvas.toHashtable(ContactsCanvas.getNewContact(this.owner));
		// A null field table leaves the panel's previous values in place, and the view is still
		// redrawn from the cursor's start.
		if (fields != null) {
			detailPanel.fieldValues = fields;
		}

		ContactsCanvas.getDetailPanel(this.owner).resetCursor();
		ContactsCanvas.getDetailPanel(this.owner).drawView(ContactListView.MODE_ENTRY_VIEW);
		ContactsCanvas.getEditPanel(this.owner).setText("");
		ContactsCanvas.getEditPanel(this.owner).setVisible(false);
		ContactsCanvas.getSearchPanel(this.owner).paint();
		ContactsCanvas.getMenuPanel(this.owner).paintFooter();
	}

}
