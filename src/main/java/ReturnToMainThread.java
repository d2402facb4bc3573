/**
 * Thread that clears AppContext's current screen and groups, then displays a new MainCanvas.
 */
final class ReturnToMainThread extends Thread {
    ReturnToMainThread(MainCanvas2 mainCanvas2) {
    }

    public final void run() {
        AppContext.currentScreen = null;
        AppContext.history = null;
        AppContext.display.setCurrent(new MainCanvas());
    }
}
