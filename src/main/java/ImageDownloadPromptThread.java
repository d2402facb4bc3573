/**
 * Asks whether to open the image download page, drawing the dialog to the buffer and then on
 * screen, and then sets the owner to state 16.
 */
final class ImageDownloadPromptThread extends Thread {

	private final MainCanvas owner;

	ImageDownloadPromptThread(MainCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		MainCanvas.setState(this.owner, 0);
		MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 3, "是否打开图片下载页面?");
		MainCanvas.getMessageDialog(this.owner).drawDialog(7, 3, "是否打开图片下载页面?");
		MainCanvas.setState(this.owner, 16);
	}

}
