/**
 * Menu action that dials the selected contact. It switches the contacts screen to state 1,
 * repaints its panels, then passes a tel: URI to the MIDlet's platformRequest.
 */
final class DialPhoneCommand extends MenuItem2 {
	private final ContactsCanvas screen;

	DialPhoneCommand(ContactsCanvas screen, String label) {
		super(label);
		this.screen = screen;
	}

	public final void execute() {
		if (ContactsCanvas.getDetailPanel(this.screen).currentEntry() == null)
			return;
		this.screen.changeState(1);
		ContactsCanvas.getDetailPanel(this.screen).redraw();
		ContactsCanvas.getSearchPanel(this.screen).paint();
		ContactsCanvas.getMenuPanel(this.screen).paintFooter();
		// A failed platform request is ignored and leaves the screen in state 1.
		try {
			AppContext.midlet.platformRequest("tel:"
					+ ContactsCanvas.getDetailPanel(this.screen).currentEntry().mobilePhone1);
		} catch (Exception e) {
		}
	}
}
