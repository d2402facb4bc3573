/**
 * Reports that a feature is unsupported by drawing the dialog straight to the screen in state 0,
 * then returns to state 1 and repaints the main menu and its footer.
 */
final class UnsupportedFeatureTask3 implements Runnable {
    private final MainCanvas2 owner;

    UnsupportedFeatureTask3(MainCanvas2 canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas2.setScreenState(this.owner, 0);
        MainCanvas2.getProgressDialog(this.owner).drawDialog(5, 8, "不支持此功能");
        MainCanvas2.setScreenState(this.owner, 1);
        MainCanvas2.redrawMainMenu(this.owner);
        MainCanvas2.getOptionMenu(this.owner).paintFooter();
    }
}
