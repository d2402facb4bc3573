/**
 * Writes the contacts screen's contact list through ContactManager, passing along its notice
 * panel. In either outcome it then clears detail focus, closes search, collapses the menu and
 * prepares and shows a dialog: code 4 with a success text, or code 5 with a sync-error text. Both
 * paths end with screenState 34.
 */
final class SyncTask
implements Runnable
{
  private final ContactSyncCommand owner;

  SyncTask(ContactSyncCommand command)
  {
    this.owner = command;
  }

  public final void run()
  {
    try
    {
      new ContactManager().writeContacts(ContactsCanvas.getContacts(ContactSyncCommand.getScreen(this.owner)), ContactsCanvas.getNoticePanel(ContactSyncCommand.getScreen(this.owner)));
      ContactsCanvas.getDetailPanel(ContactSyncCommand.getScreen(this.owner)).redraw();
      ContactsCanvas.getSearchPanel(ContactSyncCommand.getScreen(this.owner)).paint();
      ContactsCanvas.getMenuPanel(ContactSyncCommand.getScreen(this.owner)).paintFooter();
      ContactsCanvas.getConfirmDialog(ContactSyncCommand.getScreen(this.owner)).drawDialogToBuffer(4, 1, "同步成功!");
      ContactsCanvas.getConfirmDialog(ContactSyncCommand.getScreen(this.owner)).drawDialog(4, 1, "同步成功!");
      ContactSyncCommand.getScreen(this.owner).screenState = 34;
    }
    catch (Exception error) {
      ContactsCanvas.getDetailPanel(ContactSyncCommand.getScreen(this.owner)).redraw();
      ContactsCanvas.getSearchPanel(ContactSyncCommand.getScreen(this.owner)).paint();
      ContactsCanvas.getMenuPanel(ContactSyncCommand.getScreen(this.owner)).paintFooter();
      ContactsCanvas.getConfirmDialog(ContactSyncCommand.getScreen(this.owner)).drawDialogToBuffer(5, 1, "同步出错");
      ContactsCanvas.getConfirmDialog(ContactSyncCommand.getScreen(this.owner)).drawDialog(5, 1, "同步出错");
      ContactSyncCommand.getScreen(this.owner).screenState = 34;
    }
  }
}
