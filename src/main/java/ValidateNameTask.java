/**
 * Reports, when SaveContactCommand saves an edited contact, that the first two fields must not be
 * empty. Detail editing pauses during the dialog, and state 18 returns to the edit view.
 */
final class ValidateNameTask implements Runnable {
    private final SaveContactCommand owner;

    ValidateNameTask(SaveContactCommand command) {
        this.owner = command;
    }

    public final void run() {
        SaveContactCommand.getOwner(this.owner).changeState(0);
        ContactsCanvas.getDetailPanel(SaveContactCommand.getOwner(this.owner)).markDone();
        ContactsCanvas.getConfirmDialog(SaveContactCommand.getOwner(this.owner)).drawDialogToBuffer(5, 1, "前面两项不能为空");
        ContactsCanvas.getConfirmDialog(SaveContactCommand.getOwner(this.owner)).drawDialog(5, 1, "前面两项不能为空");
        SaveContactCommand.getOwner(this.owner).changeState(18);
    }
}
