/**
 * Runnable that sets the MainCanvas2 to state 0 and branches on AppContext.loggedIn. When logged
 * out it shows a fixed notice with arguments 7 and 1 and sets state 12. When logged in it shows a
 * fixed prompt with arguments 7 and 3 and sets state 14.
 */
final class RestoreDownloadTask   implements Runnable {
    private final SelectMenuItem item;

    RestoreDownloadTask(SelectMenuItem selectMenuItem) {
        item = selectMenuItem;
    }

    public final void run() {
        MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 0);
        if (!AppContext.loggedIn) {
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(7, 1, "\u8BF7\u5148\u767B\u5F55");
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(7, 1, "\u8BF7\u5148\u767B\u5F55");
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 12);
        } else {
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(7, 3, "\u662F\u5426\u5F00\u59CB\u8FD8\u539F\u4E0B\u8F7D?");
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(7, 3, "\u662F\u5426\u5F00\u59CB\u8FD8\u539F\u4E0B\u8F7D?");
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 14);
        }
    }
}
