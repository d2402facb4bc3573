/*
 * Reads device contacts through ContactManager, stores them with RecordStoreManager and reloads
 * AppContext.contacts, showing progress on a MainCanvas2's scroll menu. Each stage has its own
 * try. A read, store or reload failure shows a fixed message, sets screen state 7 and returns; a
 * failed reload leaves an empty contact list. Otherwise the run ends in screen state 5.
 */
import java.util.Vector;

final class SyncContactsTask   implements Runnable {
    private final MainCanvas2 canvas;

    SyncContactsTask(MainCanvas2 mainCanvas2) {
        canvas = mainCanvas2;
    }

    public final void run() {
        Vector deviceContacts = null;
        MainCanvas2.setScreenState(canvas, 0);
        MainCanvas2.getProgressBar(canvas).setMax(80);
        MainCanvas2.getProgressBar(canvas).reset();
        MainCanvas2.getProgressBar(canvas).setLabel("\u6B63\u5728\u540C\u6B65");
        try {
            ContactManager contactManager = new ContactManager();
            deviceContacts = contactManager.readContacts();
        } catch (RuntimeException runtimeException) {
            MainCanvas2.getProgressDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.getProgressDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.setScreenState(canvas, 7);
            return;
        }
        try {
            // addRecords receives the scroll menu that was prepared above, with progress 80, reset
            // and a status text.
            RecordStoreManager.addRecords(deviceContacts, MainCanvas2.getProgressBar(canvas));
        } catch (Exception exception) {
            MainCanvas2.getProgressDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.getProgressDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.setScreenState(canvas, 7);
            return;
        }
        try {
            // The shared list is nulled before loadRecords so the old contacts can be collected
            // while the new list is built; gc and a 100 ms sleep follow.
            AppContext.contacts = null;
            AppContext.contacts = RecordStoreManager.loadRecords();
            System.gc();
            Thread.sleep(100L);
        } catch (Exception exception) {
            AppContext.contacts = new Vector();
            MainCanvas2.getProgressDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5DF2\u53D6\u6D88");
            MainCanvas2.setScreenState(canvas, 7);
            return;
        }
        // Reached only when reading, storing and reloading all succeeded.
        MainCanvas2.redrawMainMenu(canvas);
        MainCanvas2.getProgressDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5B8C\u6BD5");
        MainCanvas2.getProgressDialog(canvas).drawDialog(4, 1, "\u540C\u6B65\u5B8C\u6BD5");
        MainCanvas2.setScreenState(canvas, 5);
    }
}
