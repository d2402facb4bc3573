//下载个人资料
final class ProfileDownloadTask implements Runnable {

	private final MainCanvas owner;

	ProfileDownloadTask(MainCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			// The message is drawn to the buffer and then on screen before the request is sent, so
			// the user sees it during the wait.
			MainCanvas.setState(this.owner, 0);
			MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 8, "正在下载个人资料");
			MainCanvas.getMessageDialog(this.owner).drawDialog(7, 8, "正在下载个人资料");
			//资料下载请求
			NetworkConnection.send(new StoreRequestBuilder());
			PacketHeader2 header = NetworkConnection.receiveHeader();
			//数据包读取
			ContactRecordReader reader = new ContactRecordReader(NetworkConnection.receiveBytes(header.length - 12));
			// A leading value of 0 means success. The banner is then stopped, and the profile's
			// count, title and values are copied into AppContext.serverInfo before the next screen
			// is shown.
			if (reader.readInt() == 0) {
				MainCanvas.getScrollingBanner(this.owner).stop();
				AppContext.serverInfo.count = reader.info.count;
				AppContext.serverInfo.title = reader.info.title;
				AppContext.serverInfo.values = reader.info.values;
				MainCanvas.setState(this.owner, 1);
				(new MainCanvas2()).showScreen(8);
			} else {
				//下载失败
				MainCanvas.getMessageDialog(this.owner).drawDialog(7, 1, "下载个人资料失败");
				MainCanvas.setState(this.owner, 7);
			}
		} catch (RuntimeException e) {
			MainCanvas.setState(this.owner, 0);
			MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(5, 1, "连接超时,请重新登录");
			MainCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "连接超时,请重新登录");
			NetworkConnection.disconnect();
			MainCanvas.getMenuList(this.owner).setItems(MainCanvas.getGuestMenuItems(this.owner));
			MainCanvas.setState(this.owner, 4);
		} catch (Exception e) {
			// Other exceptions only report the failure and disconnect, leaving the menu as it is.
			MainCanvas.getMessageDialog(this.owner).drawDialog(7, 1, "下载个人资料失败");
			NetworkConnection.disconnect();
			MainCanvas.setState(this.owner, 7);
		}

	}
}
