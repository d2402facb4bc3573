/**
 * Thread that closes the MainCanvas2's bottom menu and passes null to each of its six
 * image-clearing helpers. It then clears AppContext.currentScreen and shows a new MainCanvas.
 */
final class ResetAndExitThread extends Thread {
    private final MainCanvas2 canvas;

    ResetAndExitThread(MainCanvas2 mainCanvas2) {
        canvas = mainCanvas2;
    }

    public final void run() {
        MainCanvas2.getInfoBanner(canvas).stop();
        MainCanvas2.clearPersonInfoImage(canvas, null);
        MainCanvas2.clearRechargeImage(canvas, null);
        MainCanvas2.clearChangePwdImage(canvas, null);
        MainCanvas2.clearModifyPwdImage(canvas, null);
        MainCanvas2.clearSubmitImage(canvas, null);
        MainCanvas2.clearResetImage(canvas, null);
        AppContext.currentScreen = null;
        AppContext.display.setCurrent(new MainCanvas());
    }
}
