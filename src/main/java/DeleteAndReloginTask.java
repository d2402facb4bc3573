/*
 * Same deletion flow as DeleteSelectedTask, except deleteSelected is passed true and any exception
 * takes a different path. That path disconnects NetworkConnection, replaces the search results
 * with an empty Vector, shows a fixed message and writes screenState 36 directly instead of
 * calling changeState.
 */
import java.util.Vector;

final class DeleteAndReloginTask   implements Runnable {
    private final ContactsCanvas canvas;

    DeleteAndReloginTask(ContactsCanvas contactsCanvas) {
        canvas = contactsCanvas;
    }

    public final void run() {
        int deleted;
        try {
            canvas.changeState(29);
            deleted = ContactsCanvas.getDetailPanel(canvas).deleteSelected(ContactsCanvas.getConfirmDialog(canvas), true);
            if (ContactsCanvas.getSearchResults(canvas) != null) {
                // Stepping index back after each removal keeps the element shifted into that slot
                // from being skipped.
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
            NetworkConnection.disconnect();
            ContactsCanvas.setSearchResults(canvas, new Vector());
            ContactsCanvas.getConfirmDialog(canvas).drawDialog(4, 1, "\u8FDE\u63A5\u8D85\u65F6,\u8BF7\u91CD\u65B0\u767B\u5F55");
            canvas.screenState = 36;
        }
    }
}
