/**
 * Runnable that holds a ContactsCanvas in state 0 while it clears the detail view, shows the menu
 * and posts a fixed prompt through the confirm dialog with arguments 5 and 3. It then sets state
 * 14.
 */
final class ConfirmUpdateTask   implements Runnable {
    private final ContactsCanvas canvas;

    ConfirmUpdateTask(ContactsCanvas contactsCanvas) {
        canvas = contactsCanvas;
    }

    public final void run() {
        canvas.screenState = 0;
        ContactsCanvas.getDetailPanel(canvas).markDone();
        ContactsCanvas.getMenuPanel(canvas).paintFooter();
        ContactsCanvas.getConfirmDialog(canvas).drawDialogToBuffer(5, 3, "\u786E\u8BA4\u66F4\u65B0\u5417?");
        ContactsCanvas.getConfirmDialog(canvas).drawDialog(5, 3, "\u786E\u8BA4\u66F4\u65B0\u5417\uFF1F");
        canvas.screenState = 14;
    }
}
