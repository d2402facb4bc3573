/**
 * Asks on the main menu whether to open the mobile game page: state 0, then the type 3 question is
 * prepared and shown, then the menu moves to state 15.
 */
final class ListTask extends Thread
{
   private final MainMenuCanvas owner;
   
   ListTask(MainMenuCanvas owner) { this.owner = owner; }
   
   public final void run() 
   {
      MainMenuCanvas.setMenuState(this.owner, 0);
      MainMenuCanvas.getLoadingBar(this.owner).prepareMessage(7, 3, "是否打开手机游戏页面?");
      MainMenuCanvas.getLoadingBar(this.owner).showMessage(7, 3, "是否打开手机游戏页面?");
      MainMenuCanvas.setMenuState(this.owner, 15);
   }
}
