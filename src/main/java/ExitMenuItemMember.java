/**
 * A menu entry that, when executed, sets the menu to state 13 and starts an ExitMenuThread; that
 * thread reaches the menu canvas through the static getOwner accessor.
 */
final class ExitMenuItemMember extends MenuEntry
{
   private final MainMenuCanvas owner;
   
   ExitMenuItemMember(MainMenuCanvas owner, String text) 
   {
      super(text);
      this.owner = owner;
   }
  
   public final void execute() 
   { 
      MainMenuCanvas.setMenuState(this.owner, 13);
      new ExitMenuThread(this).start();
   }

   static MainMenuCanvas getOwner(ExitMenuItemMember item) { return item.owner; }
}
