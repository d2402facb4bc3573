/**
 * Thread that puts a MainCanvas2 in screen state 0, shows a fixed prompt on its progress dialog
 * with arguments 7 and 3, then sets screen state 23.
 */
final class PromptRechargeThread extends Thread {
    private final MainCanvas2 canvas;

    PromptRechargeThread(MainCanvas2 mainCanvas2) {
        canvas = mainCanvas2;
    }

    public final void run() {
        MainCanvas2.setScreenState(canvas, 0);
        MainCanvas2.getProgressDialog(canvas).drawDialog(7, 3, "\u662F\u5426\u6253\u5F00\u5145\u503C\u9875\u9762?");
        MainCanvas2.getProgressDialog(canvas).drawDialog(7, 3, "\u662F\u5426\u6253\u5F00\u5145\u503C\u9875\u9762?");
        MainCanvas2.setScreenState(canvas, 23);
    }
}
