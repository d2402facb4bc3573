/**
 * Tells the user to log in first, keeping the canvas in state 0 while the dialog is drawn and then
 * setting state 4.
 */
final class NotLoggedInTask implements Runnable {
    private final MainCanvas owner;

    NotLoggedInTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas.setState(this.owner, 0);
        MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 1, "请先登录");
        MainCanvas.getMessageDialog(this.owner).drawDialog(7, 1, "请先登录");
        MainCanvas.setState(this.owner, 4);
    }
}
