/**
 * Holds the LoginCanvas in state 0 while a dialog with icon 5 and button mode 1 is drawn, first
 * through the buffer and then directly with the same text. It sets state 3 only after both calls
 * return.
 */
final class EmptyCredentialsTask implements Runnable {

    EmptyCredentialsTask(LoginCanvas loginCanvas) {
        canvas = loginCanvas;
    }

    public final void run() {
        LoginCanvas.setScreenState(canvas, 0);
        LoginCanvas.getMessageDialog(canvas).drawDialogToBuffer(5, 1, "\u8d26\u53f7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        LoginCanvas.getMessageDialog(canvas).drawDialog(5, 1, "\u8d26\u53f7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        LoginCanvas.setScreenState(canvas, 3);
    }

    private final LoginCanvas canvas;
}
