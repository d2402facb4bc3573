/**
 * Tells the user a feature is unsupported after a sync command. With screenState at 0, it clears
 * detail focus, closes search and collapses the menu, then prepares and shows the dialog.
 */
final class UnsupportedFeatureTask2
implements Runnable
{
  private final ContactSyncCommand owner;

  UnsupportedFeatureTask2(ContactSyncCommand command)
  {
    this.owner = command;
  }

  public final void run()
  {
    ContactSyncCommand.getScreen(this.owner).screenState = 0;
    ContactsCanvas.getDetailPanel(ContactSyncCommand.getScreen(this.owner)).markDone();
    ContactsCanvas.getSearchPanel(ContactSyncCommand.getScreen(this.owner)).paint();
    ContactsCanvas.getMenuPanel(ContactSyncCommand.getScreen(this.owner)).paintFooter();
    ContactsCanvas.getConfirmDialog(ContactSyncCommand.getScreen(this.owner)).drawDialogToBuffer(5, 1, "不支持此功能");
    ContactsCanvas.getConfirmDialog(ContactSyncCommand.getScreen(this.owner)).drawDialog(5, 1, "不支持此功能");
    // Ends in state 34, the same final state SyncTask leaves after success or error.
    ContactSyncCommand.getScreen(this.owner).screenState = 34;
  }
}
