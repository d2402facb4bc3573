/**
 * Redraws the owning canvas, then shows an exit confirmation dialog, drawing it first to the
 * buffer and then to the screen.
 */
final class ExitConfirmTask extends Thread {
    private final MainCanvas owner;

    ExitConfirmTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        this.owner.redraw();
        MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 3, "确定是否退出?");
        MainCanvas.getMessageDialog(this.owner).drawDialog(7, 3, "确定是否退出?");
    }
}
