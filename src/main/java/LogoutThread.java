/**
 * Thread that logs out through the ContactsCanvas detail panel, clears AppContext.currentScreen
 * and shows a new LoginCanvas with argument 1.
 */
final class LogoutThread extends Thread {
    private final ContactsCanvas canvas;

    LogoutThread(ContactsCanvas contactsCanvas) {
        canvas = contactsCanvas;
    }

    public final void run() {
        ContactsCanvas.getDetailPanel(canvas).stopRunning();
        AppContext.currentScreen = null;
        new LoginCanvas().show(1);
    }
}
