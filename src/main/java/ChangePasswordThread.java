/**
 * Checks the old, new and confirmation passwords held on a MainCanvas2, then sends a password
 * change request to the server and reports the result in the screen's progress dialog. Each failed
 * check shows a message, sets screen state 16 and ends the thread. A new password shorter than six
 * characters is handed to ShortPasswordThread2 instead. Passing all checks leads to one request
 * and reply over NetworkConnection, after which the state becomes 17 whatever the outcome.
 */
final class ChangePasswordThread extends Thread {
	private final MainCanvas2 screen;

	ChangePasswordThread(MainCanvas2 screen) {
		this.screen = screen;
	}

	public final void run() {
		// State 0 is set before any check; every path except the short-password one later moves it
		// on to 16 or 17.
		MainCanvas2.setScreenState(this.screen, 0);
		if (MainCanvas2.getOldPassword(this.screen) == null || MainCanvas2.getOldPassword(this.screen).equals("")) {
			MainCanvas2.getProgressDialog(this.screen).drawDialogToBuffer(5, 1, "旧密码不能为空!");
			MainCanvas2.getProgressDialog(this.screen).drawDialog(5, 1, "旧密码不能为空!");
			MainCanvas2.setScreenState(this.screen, 16);
			return;
		}
		if (MainCanvas2.getNewPassword(this.screen) == null || MainCanvas2.getNewPassword(this.screen).equals("")) {
			MainCanvas2.getProgressDialog(this.screen).drawDialogToBuffer(5, 1, "新密码不能为空!");
			MainCanvas2.getProgressDialog(this.screen).drawDialog(5, 1, "新密码不能为空!");
			MainCanvas2.setScreenState(this.screen, 16);
			return;
		}
		if (MainCanvas2.getConfirmPassword(this.screen) == null
				|| MainCanvas2.getConfirmPassword(this.screen).equals("")) {
			MainCanvas2.getProgressDialog(this.screen).drawDialogToBuffer(5, 1, "重复密码不能为空!");
			MainCanvas2.getProgressDialog(this.screen).drawDialog(5, 1, "重复密码不能为空!");
			MainCanvas2.setScreenState(this.screen, 16);
			return;
		}
		// Both values are already known to be non-empty here, so this catches only a mismatch.
		if (!MainCanvas2.getNewPassword(this.screen).equals(MainCanvas2.getConfirmPassword(this.screen))) {
			MainCanvas2.getProgressDialog(this.screen).drawDialogToBuffer(5, 1, "两次密码不一致!");
			MainCanvas2.getProgressDialog(this.screen).drawDialog(5, 1, "两次密码不一致!");
			MainCanvas2.setScreenState(this.screen, 16);
			return;
		}
		if (MainCanvas2.getNewPassword(this.screen).length() < 6) {
			// The helper gets this thread rather than the screen and reaches the screen through
			// getScreen; the screen state stays at 0 on this path.
			Thread helper = new ShortPasswordThread2(
					this);
			helper.start();
			return;
		}
		try {
			MainCanvas2.getProgressDialog(this.screen).drawDialogToBuffer(7, 8, "正在提交请求");
			MainCanvas2.getProgressDialog(this.screen).drawDialog(7, 8, "正在提交请求");

			// The request carries the session token together with the old and new passwords.
			ContactSaveRequest request = new ContactSaveRequest(
					AppContext.userName, MainCanvas2.getOldPassword(this.screen), MainCanvas2
							.getNewPassword(this.screen));
			NetworkConnection.send(request);

			PacketHeader2 header = NetworkConnection.receiveHeader();
			HeaderReader2	reply = new HeaderReader2(
					NetworkConnection.receiveBytes(header.length - 12));
			long status = reply.readInt();
			// A first int of 0 means success; any other value shows the failure message.
			if (status == 0L) {
				RecordStoreManager.saveLoginSettings(AppContext.userName, AppContext.passwordHash = HashUtil.hash(MainCanvas2.getNewPassword(this.screen)));
				MainCanvas2.getProgressDialog(this.screen).drawDialog(7, 1, "修改成功");
				MainCanvas2.setScreenState(this.screen, 17);
				return;
			}
			MainCanvas2.getProgressDialog(this.screen).drawDialog(7, 1, "修改失败");
			MainCanvas2.setScreenState(this.screen, 17);
			return;
		} catch (Exception e) {

		}
		// Reached only when the exchange threw, because both result branches return inside the
		// try.
		MainCanvas2.getProgressDialog(this.screen).drawDialog(7, 1, "网络错误");
		MainCanvas2.setScreenState(this.screen, 17);
		return;

	}

	static MainCanvas2 getScreen(ChangePasswordThread thread) {
		return thread.screen;
	}
}
