/**
 * Shows the message that the account and password cannot be empty, drawing it first to the buffer
 * and then on screen, and then sets the login screen to state 3.
 */
final class EmptyPasswordTask implements Runnable {

	private final LoginCanvas screen;

	EmptyPasswordTask(LoginCanvas screen) {
		this.screen = screen;
	}

	public final void run() {
		LoginCanvas.setScreenState(this.screen, 0);
		LoginCanvas.getMessageDialog(this.screen).drawDialogToBuffer(5, 1, "账号密码不能为空");
		LoginCanvas.getMessageDialog(this.screen).drawDialog(5, 1, "账号密码不能为空");
		LoginCanvas.setScreenState(this.screen, 3);
	}
}
