/**
 * Menu item that asks the user to confirm deleting the selected contact, after entering state 10
 * and closing the detail, search and menu panels.
 */
final class DeleteConfirmItem extends MenuItem2
{
  private final ContactsCanvas owner;

  DeleteConfirmItem(ContactsCanvas owner, String label)
  {
    super(label);
    this.owner = owner;
  }

  public final void execute()
  {
    // Returning before changeState leaves the screen untouched when nothing is selected.
    if (ContactsCanvas.getDetailPanel(this.owner).currentEntry() == null) {
      return;
    }
    this.owner.changeState(10);
    ContactsCanvas.getDetailPanel(this.owner).redraw();
    ContactsCanvas.getSearchPanel(this.owner).paint();
    ContactsCanvas.getMenuPanel(this.owner).paintFooter();
    ContactsCanvas.getConfirmDialog(this.owner).drawDialogToBuffer(7, 3, "确认删除吗?");
    ContactsCanvas.getConfirmDialog(this.owner).drawDialog(7, 3, "确认删除吗?");
  }
}
