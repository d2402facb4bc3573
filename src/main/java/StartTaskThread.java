/**
 * Thread that moves the MainCanvas2's history list up, holding screen state 0 during the call and
 * setting state 3 after.
 */
final class StartTaskThread extends Thread {
    private final MainCanvas2 canvas;

    StartTaskThread(MainCanvas2 mainCanvas2) {
        canvas = mainCanvas2;
    }

    public final void run() {
        MainCanvas2.setScreenState(canvas, 0);
        MainCanvas2.getHistoryList(canvas).moveUp();
        MainCanvas2.setScreenState(canvas, 3);
    }
}
