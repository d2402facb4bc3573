/**
 * Runnable that sets a MainCanvas to menu state 0 and shows a fixed warning on its loading bar
 * through both drawDialogToBuffer and drawDialog. It then sets menu state 3.
 */
final class SearchEmptyWarnTask   implements Runnable {
    private final MainCanvas canvas;

    SearchEmptyWarnTask(MainCanvas mainCanvas) {
        canvas = mainCanvas;
    }

    public final void run() {
        MainCanvas.setState(canvas, 0);
        MainCanvas.getMessageDialog(canvas).drawDialogToBuffer(5, 1, "\u641C\u7D22\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A!");
        MainCanvas.getMessageDialog(canvas).drawDialog(5, 1, "\u641C\u7D22\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A!");
        MainCanvas.setState(canvas, 3);
    }
}
