/**
 * Thread that redraws the MainCanvas owning a StartItem and shows a fixed prompt on its loading
 * bar with arguments 7 and 3.
 */
final class ExitConfirmThread extends Thread {
    private final StartItem item;

    ExitConfirmThread(StartItem startItem) {
        item = startItem;
    }

    public final void run() {
        StartItem.ownerOf(item).redraw();
        MainCanvas.getMessageDialog(StartItem.ownerOf(item)).drawDialogToBuffer(7, 3, "\u786E\u5B9A\u662F\u5426\u9000\u51FA?");
        MainCanvas.getMessageDialog(StartItem.ownerOf(item)).drawDialog(7, 3, "\u786E\u5B9A\u662F\u5426\u9000\u51FA?");
    }
}
