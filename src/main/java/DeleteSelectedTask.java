/*
 * Deletes the marked contacts of a ContactsCanvas and reports the count. State 29 is held during
 * deleteSelected, which is passed the confirm dialog and false, and state 20 is set afterwards. On
 * any exception the code sets state 20, replaces the search results with an empty Vector and shows
 * a fixed failure message.
 */
import java.util.Vector;

final class DeleteSelectedTask   implements Runnable {
    private final ContactsCanvas canvas;

    DeleteSelectedTask(ContactsCanvas contactsCanvas) {
        canvas = contactsCanvas;
    }

    public final void run() {
        int deleted;
        try {
            canvas.changeState(29);
            deleted = ContactsCanvas.getDetailPanel(canvas).deleteSelected(ContactsCanvas.getConfirmDialog(canvas), false);
            if (ContactsCanvas.getSearchResults(canvas) != null) {
                // Removing at index shifts later elements down, so index is stepped back to
                // recheck that slot. For example, with marked entries at 2 and 3, removing 2 moves
                // the old 3 into slot 2, which is then examined again.
                for (int index = 0; index < ContactsCanvas.getSearchResults(canvas).size(); index++) {
                    if (((ConfigRecord) ContactsCanvas.getSearchResults(canvas).elementAt(index)).selected) {
                        ContactsCanvas.getSearchResults(canvas).removeElementAt(index);
                        index--;
                    }
                }
            }
            ContactsCanvas.getConfirmDialog(canvas).drawDialog(4, 1, new StringBuffer().append("\u6210\u529F\u5220\u9664").append(deleted).append("\u4E2A!").toString());
            canvas.changeState(20);
        } catch (Exception exception) {
            canvas.changeState(20);
            ContactsCanvas.setSearchResults(canvas, new Vector());
            ContactsCanvas.getConfirmDialog(canvas).drawDialog(4, 1, "\u5220\u9664\u5931\u8D25");
        }
    }
}
