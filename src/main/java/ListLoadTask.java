/*
 * Opens the contact list from a background thread. Without a login, or with no contacts, it shows
 * a dialog and leaves the canvas in state 12 or 24. Otherwise it builds the ContactListView on
 * first use, loading its images and filling it from AppContext.contacts, then draws the list,
 * refreshes the option menu and sets state 4. The view and images are stored on MainCanvas2
 * through static accessors, so later runs reuse them.
 */
import javax.microedition.lcdui.Image;

final class ListLoadTask extends Thread {

    ListLoadTask(MainCanvas2 owner) {
        canvas = owner;
    }

    public final void run() {
        if(AppContext.loggedIn) {
            if(AppContext.contacts.size() == 0) {
                MainCanvas2.setScreenState(canvas, 0);
                MainCanvas2.getProgressDialog(canvas).drawDialogToBuffer(6, 1, "\u6ca1\u6709\u6570\u636e");
                MainCanvas2.getProgressDialog(canvas).drawDialog(6, 1, "\u6ca1\u6709\u6570\u636e");
                MainCanvas2.setScreenState(canvas, 24);
                // Returning here also skips the build, so no view is created while the contact
                // list is empty.
                return;
            }
            // the list view and its images are built on first use only
            if(MainCanvas2.getListView(canvas) == null) {
                // State 0 is held while the images load and the view is configured.
                MainCanvas2.setScreenState(canvas, 0);
                try {
                    // Each image is stored on the canvas and then read back through its getter
                    // when the view is configured, so all these setters must run first.
                    MainCanvas2.setUpArrowImage(canvas, Image.createImage("/image/upArrow.png"));
                    MainCanvas2.setDownArrowImage(canvas, Image.createImage("/image/downArrow.png"));
                    MainCanvas2.setBackSliceImage(canvas, Image.createImage("/image/SBBackSlice.png"));
                    MainCanvas2.setBlockHeadImage(canvas, Image.createImage("/image/SBBlockHead.png"));
                    MainCanvas2.setBlockEndImage(canvas, Image.createImage("/image/SBBlockEnd.png"));
                    MainCanvas2.setBlockSliceImage(canvas, Image.createImage("/image/SBBlockSlice.png"));
                    MainCanvas2.setIndicationImage(canvas, Image.createImage("/image/indication.png"));
                    MainCanvas2.setManImage(canvas, Image.createImage("/image/man.png"));
                    MainCanvas2.setWomanImage(canvas, Image.createImage("/image/woman.png"));
                    MainCanvas2.setFullBoxImage(canvas, Image.createImage("/image/fullBox.png"));
                    MainCanvas2.setEmptyBoxImage(canvas, Image.createImage("/image/emptyBox.png"));
                    // The view draws through the canvas's third Graphics. It is placed 50 px from
                    // the top and given the canvas width, with 246 and 22 as its other two size
                    // arguments.
                    MainCanvas2.setListView(canvas, new ContactListView(canvas, MainCanvas2.getBufferGraphics(canvas)));
                    MainCanvas2.getListView(canvas).setOrigin(0, 50);
                    MainCanvas2.getListView(canvas).setSize(canvas.getWidth(), 246, 22);
                    MainCanvas2.getListView(canvas).setBorderColor(198, 215, 255);
                    MainCanvas2.getListView(canvas).setSelectedColor(185, 217, 255);
                    MainCanvas2.getListView(canvas).setNormalColor(4, 74, 187);
                    MainCanvas2.getListView(canvas).setSelectionImage( MainCanvas2.getIndicationImage(canvas));
                    MainCanvas2.getListView(canvas).setTrackImage( MainCanvas2.getBackSliceImage(canvas));
                    MainCanvas2.getListView(canvas).setThumbBottomImage( MainCanvas2.getBlockEndImage(canvas));
                    MainCanvas2.getListView(canvas).setThumbMiddleImage( MainCanvas2.getBlockSliceImage(canvas));
                    MainCanvas2.getListView(canvas).setThumbTopImage( MainCanvas2.getBlockHeadImage(canvas));
                    MainCanvas2.getListView(canvas).setScrollDownImage( MainCanvas2.getDownArrowImage(canvas));
                    MainCanvas2.getListView(canvas).setScrollUpImage( MainCanvas2.getUpArrowImage(canvas));
                    // Order matters: setCheckIcons takes the full box and then the empty box, and
                    // setGenderIcons takes the man and then the woman image.
                    MainCanvas2.getListView(canvas).setCheckIcons( MainCanvas2.getFullBoxImage(canvas),  MainCanvas2.getEmptyBoxImage(canvas));
                    MainCanvas2.getListView(canvas).setLabelX(5);
                    MainCanvas2.getListView(canvas).setValueX(100);
                    MainCanvas2.getListView(canvas).setGenderIcons( MainCanvas2.getManImage(canvas),  MainCanvas2.getWomanImage(canvas));
                    // The same contacts object is passed both as entries and as items.
                    MainCanvas2.getListView(canvas).setEntries(AppContext.contacts);
                    MainCanvas2.getListView(canvas).setItems(AppContext.contacts);
                    MainCanvas2.getListView(canvas).enable();
                    MainCanvas2.getListView(canvas).stopRunning();
                }
                catch(Exception exception) { }
            }
            // Runs on every logged-in path with contacts, so a view built on an earlier run is
            // redrawn without reloading anything.
            MainCanvas2.getListView(canvas).drawSelectableList();
            MainCanvas2.getOptionMenu(canvas).paintFooter();
            MainCanvas2.setScreenState(canvas, 4);
        } else {
            MainCanvas2.setScreenState(canvas, 0);
            MainCanvas2.getProgressDialog(canvas).drawDialogToBuffer(6, 1, "\u8bf7\u5148\u767b\u5f55");
            MainCanvas2.getProgressDialog(canvas).drawDialog(6, 1, "\u8bf7\u5148\u767b\u5f55");
            MainCanvas2.setScreenState(canvas, 12);
        }
    }

    private final MainCanvas2 canvas;
}
