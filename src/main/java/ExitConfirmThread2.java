/**
 * On its own thread, redraws the main canvas that owns the exit item, then prepares and shows its
 * loading bar as a prompt asking whether to exit.
 */
final class ExitConfirmThread2 extends Thread
{
  private final ExitMenuItemMember owner;

  ExitConfirmThread2(ExitMenuItemMember item)
  {
    this.owner = item;
  }

  public final void run()
  {
    ExitMenuItemMember.getOwner(this.owner).redraw();
    MainCanvas.getMessageDialog(ExitMenuItemMember.getOwner(this.owner)).drawDialogToBuffer(7, 3, "确定是否退出?");
    MainCanvas.getMessageDialog(ExitMenuItemMember.getOwner(this.owner)).drawDialog(7, 3, "确定是否退出?");
  }
}
