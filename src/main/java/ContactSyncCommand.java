/**
 * Menu action that starts contact sync on a background thread. It does nothing without a contact
 * list. When the device reports no microedition.pim.version property, meaning no PIM API, it runs
 * UnsupportedFeatureTask2 instead.
 */
final class ContactSyncCommand extends MenuItem2 {
	private final ContactsCanvas screen;

	ContactSyncCommand(ContactsCanvas screen, String label) {
		super(label);
		this.screen = screen;
	}

	public final void execute() {
		if (ContactsCanvas.getContacts(this.screen) == null)
			return;
		String pimVersion = System.getProperty("microedition.pim.version");
		if (pimVersion == null) {
			new Thread(new UnsupportedFeatureTask2(this)).start();
			return;
		}
		ContactsCanvas.getDetailPanel(this.screen).redraw();
		ContactsCanvas.getSearchPanel(this.screen).paint();
		ContactsCanvas.getMenuPanel(this.screen).paintFooter();
		// Set before SyncTask starts; the task reaches this screen through getScreen.
		this.screen.screenState = 0;

		Thread syncThread = new Thread(new SyncTask(this));
		syncThread.start();
	}

	static ContactsCanvas getScreen(ContactSyncCommand command) {
		return command.screen;
	}
}
