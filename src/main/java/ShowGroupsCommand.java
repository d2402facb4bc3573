/**
 * Menu action that turns the contacts screen into the group list. It clears the whole canvas to
 * blue and shows the speaker panel. It then reuses the detail panel at y 49, with height 247 and
 * row size 22, to list the group names under a new title.
 */
final class ShowGroupsCommand extends MenuItem2 {
	private final ContactsCanvas screen;

	ShowGroupsCommand(ContactsCanvas screen, String label) {
		super(label);
		this.screen = screen;
	}

	public final void execute() {
		this.screen.changeState(12);
		ContactsCanvas.getBufferGraphics(this.screen).setColor(0x00, 0x00, 0xFF);
		ContactsCanvas.getBufferGraphics(this.screen).fillRect(0, 0,
				this.screen.getWidth(), this.screen.getHeight());
		this.screen.flushGraphics();
		ContactsCanvas.getSpeakerPanel(this.screen).setAutoFlush(true);
		ContactsCanvas.getSpeakerPanel(this.screen).draw();
		ContactsCanvas.getSpeakerPanel(this.screen).start();
		ContactsCanvas.getDetailPanel(this.screen).setOrigin(0, 49);
		ContactsCanvas.getDetailPanel(this.screen).setSize(this.screen.getWidth(), 247,
				22);
		ContactsCanvas.getTitlePanel(this.screen).setText("分组管理");
		ContactsCanvas.getDetailPanel(this.screen).countGroupMembers(
				ContactsCanvas.getGroupNames(this.screen));
		// Runs after countGroupMembers so that the reset selection refers to the new group list.
		ContactsCanvas.getDetailPanel(this.screen).resetCursor();
		ContactsCanvas.getTitlePanel(this.screen).draw();
		ContactsCanvas.getDetailPanel(this.screen).drawGroupCounts();
		ContactsCanvas.getMenuPanel(this.screen).paintFooter();
	}
}
