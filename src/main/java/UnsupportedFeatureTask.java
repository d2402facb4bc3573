/**
 * Runnable that, with the MainCanvas2 in state 0, puts a fixed message on its progress dialog with
 * arguments 5 and 8. It then sets state 1, redraws the main menu and shows the option menu.
 */
final class UnsupportedFeatureTask   implements Runnable {
    private final SelectMenuItem item;

    UnsupportedFeatureTask(SelectMenuItem selectMenuItem) {
        item = selectMenuItem;
    }

    public final void run() {
        MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 0);
        MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(5, 8, "\u4E0D\u652F\u6301\u6B64\u529F\u80FD");
        MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 1);
        MainCanvas2.redrawMainMenu(SelectMenuItem.getOwner(item));
        MainCanvas2.getOptionMenu(SelectMenuItem.getOwner(item)).paintFooter();
    }
}
