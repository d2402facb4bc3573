/**
 * Shows a dialog asking whether to open the news page, holding the canvas in state 0 while drawing
 * and leaving it in state 0x0E.
 */
final class NewsPromptTask extends Thread {
    private final MainCanvas owner;

    NewsPromptTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas.setState(this.owner, 0);
        MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 3, "是否打开新闻资讯页面?");
        MainCanvas.getMessageDialog(this.owner).drawDialog(7, 3, "是否打开新闻资讯页面?");
        MainCanvas.setState(this.owner, 0x0E);
    }
}
