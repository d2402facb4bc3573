/*
 * Runs on its own thread to open the contact list screen on the owner's canvas. Without a login it
 * shows a log-in prompt, with an empty contact list it shows a no-data message, and otherwise it
 * shows the list view. The view is built and styled only on first use, from images loaded into the
 * canvas's image cache and from AppContext.contacts, and is reused after that. Every branch changes
 * the canvas in the same order: screen state 0, then the dialog message is prepared and shown,
 * then the final state is set.
 */
import javax.microedition.lcdui.Image;

final class ContactListTask extends Thread
{
   private final SelectMenuItem owner;
   
   /**
    * owner is used only through SelectMenuItem.getOwner, to reach the canvas whose state, dialog
    * and list view are changed.
    */
   ContactListTask(SelectMenuItem owner) { this.owner = owner; }
   
   public final void run()
   {
      // The login check comes first, so a logged-out user gets the log-in prompt even when
      // contacts exist.
      if (AppContext.loggedIn)
      {
         if (AppContext.contacts.size() == 0)
         {
            // On an empty list the message is prepared and shown before the screen moves to state
            // 24, and the method returns before any view is built.
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 0);
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialogToBuffer(6, 1, "没有数据");
            MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialog(6, 1, "没有数据");
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 24);
            return;
         }
         // Null means the view has never been built; once it is set it is reused, so the loading
         // and styling below run only on the first call.
         if (MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)) == null)
         {         
            MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 0);
            try
            {
               // Load the list and scroll bar images
               MainCanvas2.setUpArrowImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/upArrow.png"));
               MainCanvas2.setDownArrowImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/downArrow.png"));
               MainCanvas2.setBackSliceImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/SBBackSlice.png"));
               MainCanvas2.setBlockHeadImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/SBBlockHead.png"));
               MainCanvas2.setBlockEndImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/SBBlockEnd.png"));
               MainCanvas2.setBlockSliceImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/SBBlockSlice.png"));
               MainCanvas2.setIndicationImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/indication.png"));
               MainCanvas2.setManImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/man.png"));
               MainCanvas2.setWomanImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/woman.png"));
               MainCanvas2.setFullBoxImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/fullBox.png"));
               MainCanvas2.setEmptyBoxImage(SelectMenuItem.getOwner(this.owner), Image.createImage("/image/emptyBox.png"));
               // Create the listView
               MainCanvas2.setListView(SelectMenuItem.getOwner(this.owner), new ContactListView(SelectMenuItem.getOwner(this.owner), MainCanvas2.getBufferGraphics(SelectMenuItem.getOwner(this.owner))));
               // The view gets origin (0, 50) and is sized to the canvas width by 246, with 22 as
               // the third size argument.
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setOrigin(0, 50);
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setSize(SelectMenuItem.getOwner(this.owner).getWidth(), 246, 22);
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setBorderColor(198, 215, 255);
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setSelectedColor(185, 217, 255);
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setNormalColor(4, 74, 187);
               // These setters read back the images cached just above, so the caching must stay
               // before them; otherwise they would get whatever the cache held before.
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setSelectionImage(MainCanvas2.getIndicationImage(SelectMenuItem.getOwner(this.owner)));
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setTrackImage(MainCanvas2.getBackSliceImage(SelectMenuItem.getOwner(this.owner)));
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setThumbBottomImage(MainCanvas2.getBlockEndImage(SelectMenuItem.getOwner(this.owner)));
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setThumbMiddleImage(MainCanvas2.getBlockSliceImage(SelectMenuItem.getOwner(this.owner)));
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setThumbTopImage(MainCanvas2.getBlockHeadImage(SelectMenuItem.getOwner(this.owner)));
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setScrollDownImage(MainCanvas2.getDownArrowImage(SelectMenuItem.getOwner(this.owner)));
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setScrollUpImage(MainCanvas2.getUpArrowImage(SelectMenuItem.getOwner(this.owner)));
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setCheckIcons(MainCanvas2.getFullBoxImage(SelectMenuItem.getOwner(this.owner)), MainCanvas2.getEmptyBoxImage(SelectMenuItem.getOwner(this.owner)));
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setLabelX(5);
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setValueX(100);
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setGenderIcons(MainCanvas2.getManImage(SelectMenuItem.getOwner(this.owner)), MainCanvas2.getWomanImage(SelectMenuItem.getOwner(this.owner)));
               // setEntries and setItems receive the same AppContext.contacts vector.
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setEntries(AppContext.contacts);
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).setItems(AppContext.contacts);
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).enable();
               MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).stopRunning(); 
            }
            catch (Exception e) { }
         }
         // Runs both after a fresh build and when the view already existed, so the list is redrawn
         // every time the task runs.
         MainCanvas2.getListView(SelectMenuItem.getOwner(this.owner)).drawSelectableList();
         MainCanvas2.getOptionMenu(SelectMenuItem.getOwner(this.owner)).paintFooter();
         MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 4);
      }
      else
      {
         // The logged-out branch ends in state 12, which differs from the empty-list state 24.
         MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 0);
         MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialogToBuffer(6, 1, "请先登录");
         MainCanvas2.getProgressDialog(SelectMenuItem.getOwner(this.owner)).drawDialog(6, 1, "请先登录");
         MainCanvas2.setScreenState(SelectMenuItem.getOwner(this.owner), 12);
      }
   }
}
