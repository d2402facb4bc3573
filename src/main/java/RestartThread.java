final class RestartThread extends Thread {

	private final MainCanvas owner;

	RestartThread(MainCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		MainCanvas.setMenuState(this.owner, 0);
		MainCanvas.releaseImagesOf(this.owner);
		(new LoginCanvas()).show(1);
	}

}
