/**
 * Does the same as LogoutThread2 but leaves AppContext.statistics as it is: it closes the bottom
 * menu, clears currentScreen and shows a new MainCanvas.
 */
final class ExitToMenuThread extends Thread {

    ExitToMenuThread(MainCanvas2 owner) {
        canvas = owner;
    }

    public final void run() {
        MainCanvas2.getInfoBanner(canvas).stop();
        AppContext.currentScreen = null;
        AppContext.display.setCurrent(new MainCanvas());
    }

    private final MainCanvas2 canvas;
}
