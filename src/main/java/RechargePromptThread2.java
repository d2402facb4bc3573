/**
 * Asks on the owning MainCanvas whether to open the recharge page. The menu state is 0 while the
 * prompt is prepared and shown, then becomes 17.
 */
final class RechargePromptThread2 extends Thread {
	private final ThreadedMenuItem owner;

	RechargePromptThread2(ThreadedMenuItem item) {
		this.owner = item;
	}

	public final void run() {
		MainCanvas.setState(ThreadedMenuItem.ownerOf(this.owner), 0);
		ThreadedMenuItem.ownerOf(this.owner).redraw();
		MainCanvas.getMessageDialog(ThreadedMenuItem.ownerOf(this.owner)).drawDialogToBuffer(7, 3,
				"是否打开充值页面?");
		MainCanvas.getMessageDialog(ThreadedMenuItem.ownerOf(this.owner)).drawDialog(7, 3,
				"是否打开充值页面?");

		MainCanvas.setState(ThreadedMenuItem.ownerOf(this.owner), 17);
	}
}
