/**
 * On its own thread, sets LoginCanvas state 0, draws a question dialog with icon 7 and button mode
 * 3 through the buffer and then directly, sets state 13, and redraws the screen.
 */
final class RegisterTask2 extends Thread {

    RegisterTask2(LoginCanvas loginCanvas) {
        canvas = loginCanvas;
    }

    public final void run() {
        LoginCanvas.setScreenState(canvas, 0);
        LoginCanvas.getMessageDialog(canvas).drawDialogToBuffer(7, 3, "\u6ce8\u518c\u524d\u9700\u8981\u6ce8\u9500\u5f53\u524d\u7528\u6237,\u786e\u5b9a?");
        LoginCanvas.getMessageDialog(canvas).drawDialog(7, 3, "\u6ce8\u518c\u524d\u9700\u8981\u6ce8\u9500\u5f53\u524d\u7528\u6237,\u786e\u5b9a?");
        LoginCanvas.setScreenState(canvas, 13);
        LoginCanvas.requestRedraw(canvas);
    }

    private final LoginCanvas canvas;
}
