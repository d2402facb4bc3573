/**
 * Asks whether to import local contacts on the contacts canvas, holding screenState at 0 while the
 * dialog is prepared and shown, then setting it to 35.
 */
final class ImportContactsPromptThread extends Thread
{
  private final ContactsCanvas owner;

  ImportContactsPromptThread(ContactsCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void run()
  {
    this.owner.screenState = 0;
    ContactsCanvas.getConfirmDialog(this.owner).drawDialogToBuffer(6, 3, "是否导入本地联系人?");
    ContactsCanvas.getConfirmDialog(this.owner).drawDialog(6, 3, "是否导入本地联系人?");
    this.owner.screenState = 35;
  }
}
