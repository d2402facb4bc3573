/**
 * Shows a no-group-information notice on the contacts canvas while a contact is edited, holding
 * screenState at 0 during prepare and show, then setting it to 24, which returns to the edit view.
 */
final class EmptyGroupsEditTask
implements Runnable
{
  private final ContactsCanvas owner;

  EmptyGroupsEditTask(ContactsCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void run()
  {
    this.owner.screenState = 0;
    ContactsCanvas.getConfirmDialog(this.owner).drawDialogToBuffer(7, 1, "无分组信息");
    ContactsCanvas.getConfirmDialog(this.owner).drawDialog(7, 1, "无分组信息");
    this.owner.screenState = 24;
  }
}
