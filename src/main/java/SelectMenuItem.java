/**
 * Runs the main-menu choice the owner has highlighted by starting a worker thread for it, so
 * execute returns at once. Indices 1 to 4 each start a different task; any other index does
 * nothing. The tasks reach the owning canvas through getOwner.
 */
final class SelectMenuItem extends MenuItem2 {
    private final MainCanvas2 owner;

    SelectMenuItem(MainCanvas2 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        if(MainCanvas2.getMenuIndex(this.owner) == 2) {
            new SaveAllPromptTask(this).start();
            return;
        }
        else if(MainCanvas2.getMenuIndex(this.owner) == 1) {
            new ContactListTask(this).start();
            return;
        }
        else if(MainCanvas2.getMenuIndex(this.owner) == 3) {
            new Thread(new RestoreDownloadTask(this)).start();
            return;
        }
        else if(MainCanvas2.getMenuIndex(this.owner) == 4) {
            // the PIM API is optional on MIDP devices
            if(System.getProperty("microedition.pim.version") == null) {
                new Thread(new UnsupportedFeatureTask(this)).start();
            }
            else {
                // The menu is redrawn and the option menu hidden before the thread starts, so the
                // task begins with the plain menu on screen.
                MainCanvas2.redrawMainMenu(this.owner);
                MainCanvas2.getOptionMenu(this.owner).paintFooter();
                new Thread(new SyncRunnable(this)).start();
            }
        }
    }

    /**
     * Static accessor that lets the task classes, which hold this item, reach its private owner.
     */
    static MainCanvas2 getOwner(SelectMenuItem item) {
        return item.owner;
    }
}
