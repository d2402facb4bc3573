/**
 * On its own thread, closes the canvas's bottom menu, clears AppContext.statistics and
 * currentScreen, and makes a new MainCanvas current.
 */
final class LogoutThread2 extends Thread {

    LogoutThread2(MainCanvas2 owner) {
        canvas = owner;
    }

    public final void run() {
        MainCanvas2.getInfoBanner(canvas).stop();
        AppContext.statistics = null;
        AppContext.currentScreen = null;
        AppContext.display.setCurrent(new MainCanvas());
    }

    private final MainCanvas2 canvas;
}
