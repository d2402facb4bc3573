/**
 * Stops the login screen's scrolling banner, clears AppContext.currentScreen and makes a new
 * MainCanvas the displayed screen.
 */
final class ReturnToMenuThread extends Thread {

	private final LoginCanvas screen;

	ReturnToMenuThread(LoginCanvas screen) {
		this.screen = screen;
	}

	public final void run() {
		LoginCanvas.getScrollingBanner(this.screen).stop();
		AppContext.currentScreen = null;
		AppContext.display.setCurrent(new MainCanvas());
	}

}
