/**
 * Calls MainCanvas.release on the owner and then shows a new login screen.
 */
final class RestartThread extends Thread {

	private final MainCanvas owner;

	RestartThread(MainCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		MainCanvas.setState(this.owner, 0);
		MainCanvas.release(this.owner);
		(new LoginCanvas()).show(1);
	}

}
