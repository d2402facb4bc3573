/**
 * Warns that the search keyword is empty, holding the contacts canvas in state 0 while the dialog
 * is drawn, then setting state 19, which returns to the search bar.
 */
final class EmptyKeywordTask implements Runnable {
    private final ContactsCanvas owner;

    EmptyKeywordTask(ContactsCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        this.owner.screenState = 0;
        ContactsCanvas.getConfirmDialog(this.owner).drawDialogToBuffer(5, 1, "搜索内容不能为空!");
        ContactsCanvas.getConfirmDialog(this.owner).drawDialog(5, 1, "搜索内容不能为空!");
        this.owner.screenState = 19;
    }
}
