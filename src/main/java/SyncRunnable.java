/*
 * Same sync flow as SyncContactsTask, but the MainCanvas2 is reached through
 * SelectMenuItem.getOwner on every call. It reads contacts through ContactManager, stores them
 * with RecordStoreManager while the scroll menu shows progress, then reloads AppContext.contacts.
 * A read, store or reload failure shows a fixed message, sets screen state 7 and returns; a failed
 * reload leaves an empty contact list. Otherwise the main menu is redrawn and the run ends in
 * state 5.
 */
import java.util.Vector;

final class SyncRunnable   implements Runnable {
    private final SelectMenuItem item;

    SyncRunnable(SelectMenuItem selectMenuItem) {
        item = selectMenuItem;
    }

    public final void run() {
        Vector deviceContacts = null;
        MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 0);
        MainCanvas2.getProgressBar(SelectMenuItem.getOwner(item)).setMax(80);
        MainCanvas2.getProgressBar(SelectMenuItem.getOwner(item)).reset();
        MainCanvas2.getProgressBar(SelectMenuItem.getOwner(item)).setLabel("\u6B63\u5728\u540C\u6B65");
        try {
            ContactManager contactManager = new ContactManager();
            deviceContacts = contactManager.readContacts();
        } catch (RuntimeException runtimeException) {
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 7);
            return;
        }
        try {
            // addRecords gets the scroll menu that was set to progress 80, reset and given a
            // status just above.
            RecordStoreManager.addRecords(deviceContacts, MainCanvas2.getProgressBar(SelectMenuItem.getOwner(item)));
        } catch (Exception exception) {
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 7);
            return;
        }
        try {
            // The old list is released before loadRecords so it can be collected; gc and a 100 ms
            // sleep follow.
            AppContext.contacts = null;
            AppContext.contacts = RecordStoreManager.loadRecords();
            System.gc();
            Thread.sleep(100L);
        } catch (Exception exception) {
            AppContext.contacts = new Vector();
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 7);
            return;
        }
        // Reached only when reading, storing and reloading all succeeded.
        MainCanvas2.redrawMainMenu(SelectMenuItem.getOwner(item));
        MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(4, 1, "\u540C\u6B65\u5B8C\u6BD5");
        MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(item)).drawDialog(4, 1, "\u540C\u6B65\u5B8C\u6BD5");
        MainCanvas2.setScreenState(SelectMenuItem.getOwner(item), 5);
    }
}
