/**
 * Reports a duplicate-name error while a contact is added. The contacts canvas moves to state 0,
 * detail editing pauses, and a dialog is prepared and shown with code 5, 1. The state is then set
 * to 17.
 */
final class RenameErrorThread extends Thread
{
  private final AddContactCommand owner;

  RenameErrorThread(AddContactCommand command)
  {
    this.owner = command;
  }

  public final void run()
  {
    AddContactCommand.getOwner(this.owner).changeState(0);
    ContactsCanvas.getDetailPanel(AddContactCommand.getOwner(this.owner)).markDone();
    ContactsCanvas.getConfirmDialog(AddContactCommand.getOwner(this.owner)).drawDialogToBuffer(5, 1, "重名错误");
    ContactsCanvas.getConfirmDialog(AddContactCommand.getOwner(this.owner)).drawDialog(5, 1, "重名错误");
    AddContactCommand.getOwner(this.owner).changeState(17);
  }
}
