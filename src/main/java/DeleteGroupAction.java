/**
 * Asks to confirm deleting the group under the cursor in group management (state 15); the left
 * soft key there runs GroupDeleteTask. Nothing happens when there is no group.
 */
final class DeleteGroupAction extends MenuItem2 {
    private final ContactsCanvas owner;

    DeleteGroupAction(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        if (ContactsCanvas.getDetailPanel(owner).currentGroupName() == null) return;
        owner.changeState(15);
        ContactsCanvas.getDetailPanel(owner).markDone();
        ContactsCanvas.getMenuPanel(owner).paintFooter();
        ContactsCanvas.getConfirmDialog(owner).drawDialogToBuffer(7, 3, "确认删除吗?");
        ContactsCanvas.getConfirmDialog(owner).drawDialog(7, 3, "确认删除吗?");
    }
}
