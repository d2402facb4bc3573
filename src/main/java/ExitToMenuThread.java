/**
 * Does the same as LogoutThread2 but leaves AppContext.formData as it is: it closes the bottom
 * menu, clears currentScreen and shows a new MainCanvas.
 */
final class ExitToMenuThread extends Thread {

    ExitToMenuThread(MainCanvas2 owner) {
        canvas = owner;
    }

    public final void run() {
        MainCanvas2.getBottomMenu(canvas).stop();
        AppContext.currentScreen = null;
        AppContext.display.setCurrent(new MainCanvas());
    }

    private final MainCanvas2 canvas;
}
