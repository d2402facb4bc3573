/**
 * Shows the log-in prompt on the main menu: state 0, then the message is prepared and shown as
 * dialog type 7, then the menu moves to state 4.
 */
final class LoadTask implements Runnable
{
   private final MainCanvas owner;
   
   LoadTask(MainCanvas owner) { this.owner = owner; }
   
   public final void run()
   {
      MainCanvas.setState(this.owner, 0);
      MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 1, "请先登录");
      MainCanvas.getMessageDialog(this.owner).drawDialog(7, 1, "请先登录");
      MainCanvas.setState(this.owner, 4);
   }
}
