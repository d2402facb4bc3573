final class ImageDownloadPromptThread extends Thread {

	private final MainCanvas owner;

	ImageDownloadPromptThread(MainCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		MainCanvas.setMenuState(this.owner, 0);
		MainCanvas.getLoadingBar(this.owner).prepare(7, 3, "是否打开图片下载页面?");
		MainCanvas.getLoadingBar(this.owner).show(7, 3, "是否打开图片下载页面?");
		MainCanvas.setMenuState(this.owner, 16);
	}

}
