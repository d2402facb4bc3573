/**
 * A menu item whose execute starts a new thread running a ContactUploadTask built from this item;
 * the static getScreen gives that task the MainCanvas2 kept here.
 */
final class ConnectTask extends MenuItem2 {

    ConnectTask(MainCanvas2 owner, String label) {
        super(label);
        canvas = owner;
    }

    public final void execute() {
        (new Thread(new ContactUploadTask(this))).start();

    }

    static MainCanvas2 getScreen(ConnectTask task) {
        return task.canvas;
    }

    private final MainCanvas2 canvas;
}
