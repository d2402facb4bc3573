/**
 * Reports that the first two fields must not be empty. It moves the contacts canvas to state 0 and
 * pauses detail editing, then prepares and shows the dialog and sets state 17, the same sequence
 * as the duplicate-name error.
 */
final class EmptyFieldsTask
implements Runnable
{
  private final AddContactCommand owner;

  EmptyFieldsTask(AddContactCommand command)
  {
    this.owner = command;
  }

  public final void run()
  {
    AddContactCommand.getOwner(this.owner).changeState(0);
    ContactsCanvas.getDetailPanel(AddContactCommand.getOwner(this.owner)).markDone();
    ContactsCanvas.getConfirmDialog(AddContactCommand.getOwner(this.owner)).drawDialogToBuffer(5, 1, "前面两项不能为空");
    ContactsCanvas.getConfirmDialog(AddContactCommand.getOwner(this.owner)).drawDialog(5, 1, "前面两项不能为空");
    AddContactCommand.getOwner(this.owner).changeState(17);
  }
}
