/**
 * Thread that closes the MainCanvas2's bottom menu, clears AppContext.currentScreen and shows a
 * new LoginCanvas with argument 1.
 */
final class CancelThread extends Thread {
    private final MainCanvas2 canvas;

    CancelThread(MainCanvas2 mainCanvas2) {
        canvas = mainCanvas2;
    }

    public final void run() {
        MainCanvas2.getInfoBanner(canvas).stop();
        AppContext.currentScreen = null;
        new LoginCanvas().show(1);
    }
}
