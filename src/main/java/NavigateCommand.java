/**
 * Menu action that opens the selected entry of the detail panel, switches the contacts screen to
 * state 3 and repaints its panels. With no selection it does nothing.
 */
final class NavigateCommand extends MenuItem2 {
	private final ContactsCanvas screen;

	NavigateCommand(ContactsCanvas screen, String label) {
		super(label);
		this.screen = screen;
	}

	public final void execute() {
		if (ContactsCanvas.getDetailPanel(this.screen).currentEntry() == null)
			return;
		ContactsCanvas.getDetailPanel(this.screen).toggleSelected();
		this.screen.changeState(3);
		ContactsCanvas.getDetailPanel(this.screen).drawCheckedList();
		ContactsCanvas.getSearchPanel(this.screen).paint();
		ContactsCanvas.getMenuPanel(this.screen).paintFooter();
	}
}
