final class RestoreSessionTask extends Thread {
    private final MainCanvas owner;

    RestoreSessionTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        // Take the pending search text, clear it, redraw, release images, then launch contact search
        String searchText = MainCanvas.getSearchText(this.owner);
        MainCanvas.setSearchText(this.owner, null);
        this.owner.drawBottomBar();
        MainCanvas.release(this.owner);
        new ContactsCanvas().searchFor(searchText);
    }
}
