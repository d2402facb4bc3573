/**
 * Tells the user that the password must be longer than 6 characters, using the progress dialog of
 * the screen behind the password-change thread. The message is drawn to the buffer and then on
 * screen, and that screen is then set to state 16.
 */
final class ShortPasswordThread2 extends Thread {

	private final ChangePasswordThread screen;

	ShortPasswordThread2(ChangePasswordThread screen) {
		this.screen = screen;
	}

	public final void run() {
		MainCanvas2.setScreenState(ChangePasswordThread.getScreen(this.screen), 0);
		MainCanvas2.getProgressDialog(ChangePasswordThread.getScreen(this.screen)).drawDialogToBuffer(5, 1, "密码必须大于6位");
		MainCanvas2.getProgressDialog(ChangePasswordThread.getScreen(this.screen)).drawDialog(5, 1, "密码必须大于6位");
		MainCanvas2.setScreenState(ChangePasswordThread.getScreen(this.screen), 16);
	}

}
