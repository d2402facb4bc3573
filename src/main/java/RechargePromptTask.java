/**
 * Asks on the MainCanvas that owns the member menu's recharge item whether to open the recharge
 * page. The menu state is 0 while the prompt is prepared and shown, then becomes 17.
 */
final class RechargePromptTask extends Thread {
	private final ThreadMenuItem owner;

	RechargePromptTask(ThreadMenuItem item) {
		this.owner = item;
	}

	public final void run() {
		MainCanvas.setState(ThreadMenuItem.ownerOf(this.owner), 0);
		ThreadMenuItem.ownerOf(this.owner).redraw();
		MainCanvas.getMessageDialog(ThreadMenuItem.ownerOf(this.owner)).drawDialogToBuffer(7, 3,
				"是否打开充值页面?");
		MainCanvas.getMessageDialog(ThreadMenuItem.ownerOf(this.owner)).drawDialog(7, 3,
				"是否打开充值页面?");

		MainCanvas.setState(ThreadMenuItem.ownerOf(this.owner), 17);
	}
}
