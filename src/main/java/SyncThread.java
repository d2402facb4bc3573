/*
 * Syncs device contacts into the record store from a ContactsCanvas. It resets the detail, search
 * and menu panels and prepares the notice panel as the progress display. It then reads contacts
 * through ContactManager and stores them with RecordStoreManager, which adds them to AppContext.contacts.
 * Every exit shows a message in the confirm dialog, sets screenState 34 and clears
 * AppContext.importOfferPending. Read and store failures return early; a reload failure is swallowed.
 */
import java.util.Vector;

final class SyncThread extends Thread {
    private final ContactsCanvas canvas;

    SyncThread(ContactsCanvas contactsCanvas) {
        canvas = contactsCanvas;
    }

    public final void run() {
        Vector deviceContacts = null;
        // screenState stays 0 for the whole run until one of the exits sets 34.
        canvas.screenState = 0;
        ContactsCanvas.getDetailPanel(canvas).markDone();
        ContactsCanvas.getSearchPanel(canvas).paint();
        ContactsCanvas.getMenuPanel(canvas).paintFooter();
        ContactsCanvas.getNoticePanel(canvas).setMax(80);
        ContactsCanvas.getNoticePanel(canvas).reset();
        ContactsCanvas.getNoticePanel(canvas).setLabel("\u6B63\u5728\u540C\u6B65");
        try {
            ContactManager contactManager = new ContactManager();
            deviceContacts = contactManager.readContacts();
        } catch (RuntimeException runtimeException) {
            ContactsCanvas.getConfirmDialog(canvas).drawDialogToBuffer(4, 1, "\u540C\u6B65\u5931\u8D25");
            ContactsCanvas.getConfirmDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5931\u8D25");
            canvas.screenState = 34;
            AppContext.importOfferPending = false;
            return;
        }
        try {
            // The notice panel prepared above, with progress 80, reset and a status text, is
            // handed to addRecords.
            RecordStoreManager.addRecords(deviceContacts, ContactsCanvas.getNoticePanel(canvas));
        } catch (Exception exception) {
            ContactsCanvas.getConfirmDialog(canvas).drawDialogToBuffer(4, 1, "\u540C\u6B65\u5931\u8D25");
            ContactsCanvas.getConfirmDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5931\u8D25");
            canvas.screenState = 34;
            AppContext.importOfferPending = false;
            return;
        }
        try {
            // addRecords already appended the new contacts to the cached list, which is
            // AppContext.contacts and the canvas's list, so that list is kept; gc and a 100 ms
            // sleep follow.
            System.gc();
            Thread.sleep(100L);
        } catch (Exception exception) {
        }
        ContactsCanvas.getConfirmDialog(canvas).drawDialogToBuffer(4, 1, "\u540C\u6B65\u5B8C\u6BD5");
        ContactsCanvas.getConfirmDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5B8C\u6BD5");
        canvas.screenState = 34;
        AppContext.importOfferPending = false;
    }
}
