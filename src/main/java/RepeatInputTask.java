/**
 * Shows a "duplicate input" dialog on the contacts canvas with screen state 0 during drawing, then
 * leaves screen state 0x17.
 */
final class RepeatInputTask implements Runnable {
    private final ContactsCanvas owner;

    RepeatInputTask(ContactsCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        this.owner.screenState = 0;
        ContactsCanvas.getConfirmDialog(this.owner).drawDialogToBuffer(5, 1, "输入重复");
        ContactsCanvas.getConfirmDialog(this.owner).drawDialog(5, 1, "输入重复");
        this.owner.screenState = 0x17;
    }
}
