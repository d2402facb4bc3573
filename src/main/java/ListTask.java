/**
 * Asks on the main menu whether to open the mobile game page: state 0, then the type 3 question is
 * prepared and shown, then the menu moves to state 15.
 */
final class ListTask extends Thread
{
   private final MainCanvas owner;
   
   ListTask(MainCanvas owner) { this.owner = owner; }
   
   public final void run() 
   {
      MainCanvas.setState(this.owner, 0);
      MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 3, "是否打开手机游戏页面?");
      MainCanvas.getMessageDialog(this.owner).drawDialog(7, 3, "是否打开手机游戏页面?");
      MainCanvas.setState(this.owner, 15);
   }
}
