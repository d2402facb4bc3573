/**
 * Returns at once when no entries are selected. Otherwise it refreshes the detail panel, hides
 * search, updates the menu and enters state 11. It then shows a confirm dialog quoting the
 * selected count, drawn first to the buffer and then to the screen.
 */
final class DeleteSelectedCommand extends MenuItem2 {
    private final ContactsCanvas owner;
    
    DeleteSelectedCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }
    
    public final void execute() {
        if (ContactsCanvas.getDetailPanel(owner).countSelected() == 0) return;
        ContactsCanvas.getDetailPanel(owner).redraw();
        ContactsCanvas.getSearchPanel(owner).paint();
        ContactsCanvas.getMenuPanel(owner).paintFooter();
        owner.changeState(11);
        ContactsCanvas.getConfirmDialog(owner).drawDialogToBuffer(7, 3, "确认删除" + ContactsCanvas.getDetailPanel(owner).countSelected() + "条吗?");
        ContactsCanvas.getConfirmDialog(owner).drawDialog(7, 3, "确认删除" + ContactsCanvas.getDetailPanel(owner).countSelected() + "条吗?");
    }
}
