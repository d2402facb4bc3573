/**
 * A menu entry that, when executed, sets the menu to state 13 and starts an ExitConfirmThread2;
 * that thread reaches the menu canvas through the static getOwner accessor.
 */
final class ExitMenuItemMember extends MenuItem2
{
   private final MainCanvas owner;
   
   ExitMenuItemMember(MainCanvas owner, String text) 
   {
      super(text);
      this.owner = owner;
   }
  
   public final void execute() 
   { 
      MainCanvas.setState(this.owner, 13);
      new ExitConfirmThread2(this).start();
   }

   static MainCanvas getOwner(ExitMenuItemMember item) { return item.owner; }
}
