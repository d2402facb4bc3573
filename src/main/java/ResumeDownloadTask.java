/**
 * Answers a restore-download request. A user who is not logged in is told to log in first and the
 * screen moves to state 0x0C; otherwise a dialog asks whether to start the restore download and
 * the state becomes 0x0E.
 */
final class ResumeDownloadTask implements Runnable {
    private final MainCanvas2 owner;

    ResumeDownloadTask(MainCanvas2 canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas2.setScreenState(this.owner, 0);
        if (!AppContext.loggedIn) {
            MainCanvas2.getProgressDialog(this.owner).drawDialogToBuffer(7, 1, "请先登录");
            MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 1, "请先登录");
            MainCanvas2.setScreenState(this.owner, 0x0C);
        } else {
            MainCanvas2.getProgressDialog(this.owner).drawDialogToBuffer(7, 3, "是否开始还原下载?");
            MainCanvas2.getProgressDialog(this.owner).drawDialog(7, 3, "是否开始还原下载?");
            MainCanvas2.setScreenState(this.owner, 0x0E);
        }
    }
}
