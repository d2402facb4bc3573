/**
 * Reports, when an edited contact is saved from the save prompt, that the first two fields must
 * not be empty. Detail editing pauses during the dialog, and state 18 returns to the edit view.
 */
final class MissingFieldsTask implements Runnable {
    private final ContactsCanvas owner;

    MissingFieldsTask(ContactsCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        this.owner.changeState(0);
        ContactsCanvas.getDetailPanel(this.owner).markDone();
        ContactsCanvas.getConfirmDialog(this.owner).drawDialogToBuffer(5, 1, "前面两项不能为空");
        ContactsCanvas.getConfirmDialog(this.owner).drawDialog(5, 1, "前面两项不能为空");
        this.owner.changeState(18);
    }
}
