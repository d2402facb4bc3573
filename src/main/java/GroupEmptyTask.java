/**
 * Shows a no-group-information notice on the contacts canvas, holding screenState at 0 during
 * prepare and show, then setting it to 25.
 */
final class GroupEmptyTask
implements Runnable
{
  private final ContactsCanvas owner;

  GroupEmptyTask(ContactsCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void run()
  {
    this.owner.screenState = 0;
    ContactsCanvas.getConfirmDialog(this.owner).drawDialogToBuffer(7, 1, "无分组信息");
    ContactsCanvas.getConfirmDialog(this.owner).drawDialog(7, 1, "无分组信息");
    this.owner.screenState = 25;
  }
}
