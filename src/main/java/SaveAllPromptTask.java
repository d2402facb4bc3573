/**
 * Runs on its own thread to ask whether all contacts should be stored. When logged out it shows a
 * log-in prompt and ends in state 12, and when the list is empty it shows a no-contacts message
 * and ends in state 25. Otherwise it shows the save-all question as dialog type 3 and leaves the
 * canvas in state 19.
 */
final class SaveAllPromptTask extends Thread
{
   private final SelectMenuItem owner;
   
   SaveAllPromptTask(SelectMenuItem owner) { this.owner = owner; }
   
   public final void run()
   {
      if (AppContext.loggedIn)
      {
         if (AppContext.contacts.size() == 0)
         {
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 0);
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialogToBuffer(6, 1, "没有联系人");
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialog(6, 1, "没有联系人");
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 25);
            return;
         }
         MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 0);
         // Only this message uses type 3 where the others use 1; drawDialogToBuffer and drawDialog
         // always get the same arguments.
         MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialogToBuffer(6, 3, "是否全部储存?");
         MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialog(6, 3, "是否全部储存?");
         MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 19);
      }
      else
      {
         MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 0);
         MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialogToBuffer(6, 1, "请先登录");
         MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialog(6, 1, "请先登录");
         MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 12);
      }
   }
}
