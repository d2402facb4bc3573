/**
 * Shows a dialog asking whether to open the help page, holding the canvas in state 0 while drawing
 * and leaving it in state 0x12.
 */
final class HelpPromptTask extends Thread {
    private final MainCanvas owner;

    HelpPromptTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas.setState(this.owner, 0);
        MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 3, "是否打开帮助页面?");
        MainCanvas.getMessageDialog(this.owner).drawDialog(7, 3, "是否打开帮助页面?");
        MainCanvas.setState(this.owner, 0x12);
    }
}
