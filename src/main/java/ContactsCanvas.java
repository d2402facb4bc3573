/*
 * Implements the whole contact book as one full-screen canvas driven by a key state machine.
 * screenState decides how keyPressed reads each key, and changeState saves the state being left in
 * previousScreen so that menus, dialogs and the search bar can return to it. The constructor lays
 * out the banner, tab bar, list panel, remark panel, search bar, popup menu and dialogs over one
 * shared off-screen Graphics. Text entry goes through one reused TextBox: configureInput prepares
 * it, the display switches to it, and showNotify copies its text back according to the current
 * state. toHashtable and toContact convert records to and from the string table that the list
 * panel edits.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * One canvas serves every screen of the contact book. The screen being shown is tracked in
 * screenState rather than by switching Displayables; the only exception is text entry, which uses
 * inputBox.
 */
public final class ContactsCanvas extends GameCanvas {

    /**
     * The current input state. State 0 ignores every key and state 1 is the main contact list. The
     * field is public and is written directly in several places; only changeState also updates
     * previousScreen.
     */
    public int screenState = 1;
    /**
     * The state that was current before the last changeState call. Direct writes to screenState
     * leave it unchanged, so it names the state left by the most recent changeState, which is not
     * always the one the user just saw.
     */
    private int previousScreen = 1;
    /**
     * Set when an edit of an existing contact changes a field, a group or image choice, or the
     * remark. The right soft key in state 6 reads it to decide whether to show the save prompt.
     * Both the save and discard branches of state 16 reset it.
     */
    private boolean modified = false;
    /**
     * Panels that are redrawn, in insertion order, when the popup menu is dismissed over the main
     * list. The list is filled at the end of the constructor.
     */
    private Vector views = new Vector();
    /**
     * Flipped by the star key. It is true while the search bar has focus in state 8 and is reset
     * when a search runs.
     */
    private boolean searchMode;
    /**
     * Set by the right soft key in state 32. It is read and reset through isCancelPending and
     * clearCancelPending.
     */
    private boolean cancelPending = false;
    /**
     * Set by the right soft key in state 33. It is read and reset through isCancelSecondary and
     * clearCancelSecondary.
     */
    private boolean cancelSecondary = false;
    /**
     * Main-list menu. Each action's slot is fixed by the array index used in the constructor, not
     * by the order of the statements. The left soft key in state 1 hands the whole array to the
     * popup menu.
     */
    private MenuItem2[] menuItems = new MenuItem2[8];
    /**
     * Menu shown by the left soft key in mark mode (state 3).
     */
    private MenuItem2[] markMenuItems = new MenuItem2[5];
    /**
     * Single-item menu for saving a new contact, shown from state 5.
     */
    private MenuItem2[] saveMenuItems = new MenuItem2[1];
    /**
     * Single-item menu for saving an edited contact, shown from state 6.
     */
    private MenuItem2[] editSaveMenuItems = new MenuItem2[1];
    /**
     * Add, modify and delete menu for groups, shown from group management (state 12).
     */
    private MenuItem2[] groupMenuItems = new MenuItem2[3];
    /**
     * The contact opened with FIRE in state 1. Its id is copied onto the rebuilt record when an
     * edit is saved in state 16, so the saved record keeps the original id.
     */
    public ConfigRecord selectedContact;
    /**
     * Remark of the contact being edited, kept outside the field table. It is set to the contact's
     * remark field, or to an empty string, when the contact is opened. showNotify compares it with
     * the TextBox text to detect changes, and state 16 writes it back into the saved record.
     */
    private String remarkText;
    /**
     * Graphics of the GameCanvas off-screen buffer, fetched once and passed to every panel, so all
     * panels draw into the same buffer.
     */
    private Graphics graphics;
    /**
     * Skin images loaded once in the constructor and handed to the panels; none of them is
     * reloaded later.
     */
    private Image headImage;
    private Image leftArrowHitImage;
    private Image leftArrowDisImage;
    private Image rightArrowHitImage;
    private Image rightArrowDisImage;
    private Image itemHitImage;
    private Image itemNormalImage;
    private Image upArrowImage;
    private Image downArrowImage;
    private Image scrollBackSliceImage;
    private Image scrollBlockSliceImage;
    private Image scrollBlockHeadImage;
    private Image scrollBlockEndImage;
    private Image indicationImage;
    private Image manImage;
    private Image womanImage;
    private Image fullBoxImage;
    private Image emptyBoxImage;
    private Image liftDoubleMenuImage;
    private Image rightMenuImage;
    private Image menuIndicateImage;
    private Image mqbkImage;
    private Image mqspeakerImage;
    /**
     * Scrolling banner placed at the tab bar's origin. Leaving group management stops and clears
     * it.
     */
    private ScrollingBanner speakerPanel;
    private Banner titlePanel;
    private HorizontalMenu tabBar;
    /**
     * The list panel is reused for several views: the contact list, the mark list, field editing
     * in add and edit modes, and the group list. The draw method and setMode chosen by each state
     * decide which view it shows.
     */
    private ContactListView detailPanel;
    /**
     * Remark panel that occupies the same area as the list panel. It is visible only on the remark
     * tab, and the list panel is disabled while it shows.
     */
    private ScrollTextBox editPanel;
    private SearchBar searchPanel;
    private ScrollMenu menuPanel;
    /**
     * Choice dialog reused for both group and image choices. Its group items are rebuilt from
     * groupNames when group management closes.
     */
    private BottomListMenu optionPanel;
    private MessageDialog confirmDialog;
    private DialogBox noticePanel;
    /**
     * The single TextBox reused for every text entry. configureInput and the search-bar path set
     * its title, constraints, size and text before each use, and showNotify reads it back.
     */
    private TextBox inputBox = new TextBox("", "", 5, TextField.ANY);
    private Command confirmCommand = new Command("确认", Command.OK, 1);
    private Command backCommand = new Command("后退", Command.BACK, 2);
    /**
     * Attached to inputBox in the constructor. It is built with this canvas.
     */
    private CommandListener commandListener = new ContactsCommandListener(this);
    /**
     * Refers to the same Vector as AppContext.groupNames, so adding or renaming groups here
     * changes the global list. When a search has run, its last element is the pseudo-group "搜索".
     */
    private Vector groupNames;
    /**
     * Refers to the same Vector as AppContext.contacts. contactsInGroup returns this exact Vector
     * for the group "全部", so changes made through the list affect the global contacts.
     */
    private Vector contacts;
    /**
     * Tab labels for an opened contact, in the order 基本, 详情, 备注. The tab handlers in states 5 and
     * 6 compare the selected tab against these exact strings.
     */
    private Vector detailTabs;
    /**
     * Contacts matched by the last search. They are the same objects held in contacts, not copies.
     * contactsInGroup returns this Vector for "搜索".
     */
    private Vector searchResults = new Vector();
    /**
     * Record being filled in while adding a contact; its remark field holds the remark. Discarding
     * the add replaces it with a fresh record so the next add starts empty.
     */
    private ConfigRecord newContact = new ConfigRecord();
    /**
     * Record rebuilt from the edited field table when saving. It is reset to null after saving or
     * cancelling.
     */
    private ConfigRecord editingContact = null;
    /**
     * Name of the contact removed in state 10, kept so the later permanent-delete step can find
     * it.
     */
    private String deletedName;

    /**
     * Builds everything in a fixed order. Images come first, because the title height is taken
     * from headImage and the panels receive the images by reference. Then each panel is
     * positioned, skinned and, for the title, tabs, list, search bar and menu footer, drawn into
     * the buffer. The menus, views and TextBox commands are wired last.
     */
    public ContactsCanvas() {
        // Passing false keeps key events enabled, so keyPressed receives every key instead of the
        // canvas relying on getKeyStates polling.
        super(false);
        this.groupNames = AppContext.groupNames;
        this.contacts = AppContext.contacts;
        this.setFullScreenMode(true);
        this.graphics = this.getGraphics();

        // A failure while loading any image is swallowed. The failing image and every image loaded
        // after it keep their null default.
        try {
            this.headImage = Image.createImage("/image/head.png");
            this.leftArrowHitImage = Image.createImage("/image/gparrowlefthit.png");
            this.leftArrowDisImage = Image.createImage("/image/gparrowleftdis.png");
            this.rightArrowHitImage = Image.createImage("/image/gparrowrighthit.png");
            this.rightArrowDisImage = Image.createImage("/image/gparrowrightdis.png");
            this.itemHitImage = Image.createImage("/image/gpitemhit.png");
            this.itemNormalImage = Image.createImage("/image/gpitemnor.png");
            this.upArrowImage = Image.createImage("/image/upArrow.png");
            this.downArrowImage = Image.createImage("/image/downArrow.png");
            this.scrollBackSliceImage = Image.createImage("/image/SBBackSlice.png");
            this.scrollBlockHeadImage = Image.createImage("/image/SBBlockHead.png");
            this.scrollBlockEndImage = Image.createImage("/image/SBBlockEnd.png");
            this.scrollBlockSliceImage = Image.createImage("/image/SBBlockSlice.png");
            this.indicationImage = Image.createImage("/image/indication.png");
            this.manImage = Image.createImage("/image/man.png");
            this.womanImage = Image.createImage("/image/woman.png");
            this.fullBoxImage = Image.createImage("/image/fullBox.png");
            this.emptyBoxImage = Image.createImage("/image/emptyBox.png");
            this.liftDoubleMenuImage = Image.createImage("/image/liftDoubleMenu.png");
            this.rightMenuImage = Image.createImage("/image/rightMenu.png");
            this.mqbkImage = Image.createImage("/image/mqbk.png");
            this.mqspeakerImage = Image.createImage("/image/mqspeaker.png");
            this.menuIndicateImage = Image.createImage("/image/menuIndicate.png");
        } catch (Exception ignored) {
        }

        // Tab labels are built before the list panel so that opening a contact can swap them into
        // the tab bar in place of the group names.
        this.detailTabs = new Vector();
        this.detailTabs.addElement("基本");
        this.detailTabs.addElement("详情");
        this.detailTabs.addElement("备注");
        // The title banner spans the full width at the top of the screen, and its height comes
        // from headImage.
        this.titlePanel = new Banner(this, this.graphics, "通讯录Linkman");
        this.titlePanel.setImage(this.headImage);
        this.titlePanel.resetOrigin(0, 0);
        this.titlePanel.setSize(this.getWidth(), this.headImage.getHeight());
        this.titlePanel.setColor(0, 155, 255);
        this.titlePanel.setTextOffset(109, 5);
        this.titlePanel.draw();
        // The tab bar sits at y 26 and starts with the group names. The same panel later shows
        // detailTabs while a contact is open.
        this.tabBar = new HorizontalMenu(this, this.graphics);
        this.tabBar.setSize(240, 23);
        this.tabBar.setOrigin(0, 26);
        this.tabBar.setLeftArrowImages(this.leftArrowHitImage, this.leftArrowDisImage);
        this.tabBar.setRightArrowImages(this.rightArrowHitImage, this.rightArrowDisImage);
        this.tabBar.setSelectedImage(this.itemHitImage);
        this.tabBar.setItemImage(this.itemNormalImage);
        this.tabBar.setVisibleCount(3);
        this.tabBar.setSelectedColor(0, 91);
        this.tabBar.setNormalColor(0, 155, 255);
        this.tabBar.setItems(this.groupNames);
        this.tabBar.draw();
        // The list panel starts at y 50 and shows all contacts. setEntries and setItems both
        // receive the shared contacts Vector.
        this.detailPanel = new ContactListView(this, this.graphics);
        this.detailPanel.setOrigin(0, 50);
        this.detailPanel.setSize(this.getWidth(), 220, 22);
        this.detailPanel.setBorderColor(198, 215, 255);
        this.detailPanel.setSelectedColor(185, 217, 255);
        this.detailPanel.setNormalColor(4, 74, 187);
        this.detailPanel.setSelectionImage(this.indicationImage);
        this.detailPanel.setTrackImage(this.scrollBackSliceImage);
        this.detailPanel.setThumbBottomImage(this.scrollBlockEndImage);
        this.detailPanel.setThumbMiddleImage(this.scrollBlockSliceImage);
        this.detailPanel.setThumbTopImage(this.scrollBlockHeadImage);
        this.detailPanel.setScrollDownImage(this.downArrowImage);
        this.detailPanel.setScrollUpImage(this.upArrowImage);
        this.detailPanel.setCheckIcons(this.fullBoxImage, this.emptyBoxImage);
        this.detailPanel.setLabelX(5);
        this.detailPanel.setValueX(100);
        this.detailPanel.setGenderIcons(this.manImage, this.womanImage);
        this.detailPanel.setEntries(this.contacts);
        this.detailPanel.setItems(this.contacts);
        this.detailPanel.enable();
        this.detailPanel.drawItemsList();
        // The remark panel uses the same origin and layout as the list panel and starts hidden.
        this.editPanel = new ScrollTextBox(this, this.graphics);
        this.editPanel.setPosition(0, 50);
        this.editPanel.setLayout(this.getWidth(), 220, 22);
        this.editPanel.setCharsPerLine(13);
        this.editPanel.setBorderColor(198, 215, 255);
        this.editPanel.setTextColor(185, 217, 255);
        this.editPanel.setFillImage(this.scrollBackSliceImage);
        this.editPanel.setBottomEdgeImage(this.scrollBlockEndImage);
        this.editPanel.setTrackImage(this.scrollBlockSliceImage);
        this.editPanel.setThumbImage(this.scrollBlockHeadImage);
        this.editPanel.setBottomImage(this.downArrowImage);
        this.editPanel.setTopImage(this.upArrowImage);
        this.editPanel.setVisible(false);
        // The popup menu is laid out from y 296, below the search bar at y 270. Its footer image
        // is painted again after most redraws.
        this.menuPanel = new ScrollMenu(this, this.graphics);
        this.menuPanel.setItemBackground(this.menuIndicateImage);
        this.menuPanel.setBackgroundColor(1, 79, 232);
        this.menuPanel.setTextColor(255, 255, 255);
        this.menuPanel.setBorderColor(6, 73, 192);
        this.menuPanel.setSelectedColor(255, 255, 255);
        this.menuPanel.setPosition(0, 296);
        this.menuPanel.setSize(170, 23);
        this.menuPanel.setBottomImage(this.liftDoubleMenuImage);
        this.menuPanel.setTopImage(this.rightMenuImage);
        // The search bar holds placeholder text until a keyword is entered.
        this.searchPanel = new SearchBar(this, this.graphics);
        this.searchPanel.setPosition(0, 270);
        this.searchPanel.setText("输入搜索关键字");
        this.optionPanel = new BottomListMenu(this, this.graphics);
        this.optionPanel.setTitle("请选择");
        // Group choices come from BottomListMenu.filterItems(groupNames). The same call runs again
        // when group management closes, so added or renamed groups appear in the chooser.
        this.optionPanel.setItems(BottomListMenu.filterItems(this.groupNames));
        this.confirmDialog = new MessageDialog(this, this.graphics);
        this.noticePanel = new DialogBox(this, this.graphics);
        this.noticePanel.setPosition(11, 138);
        this.speakerPanel = new ScrollingBanner(this, this.graphics);
        this.speakerPanel.setImage(this.mqbkImage);
        this.speakerPanel.setOverlayImage(this.mqspeakerImage);
        this.speakerPanel.setOrigin(0, 26);
        this.speakerPanel.setTextOffsetY(2);
        this.speakerPanel.setColor(255, 255, 255);
        // Every menu action receives this canvas. The array slot, not the order of these
        // statements, decides where each action appears in the menu.
        this.menuItems[1] = new BrowseRefreshTask(this, "添加");
        this.menuItems[0] = new EditContactCommand(this, "查看");
        this.menuItems[2] = new DeleteConfirmItem(this, "删除");
        this.menuItems[3] = new RefreshAction(this, "勾选联系人");
        this.menuItems[5] = new OpenFunctionAction(this, "永久储存所有联系人");
        this.menuItems[7] = new ShowGroupsCommand(this, "分组管理");
        this.menuItems[4] = new DialPhoneCommand(this, "拨打电话");
        this.menuItems[6] = new ContactSyncCommand(this, "还原至本地名片夹");
        this.saveMenuItems[0] = new AddContactCommand(this, "保存联系人");
        this.markMenuItems[0] = new NavigateCommand(this, "标记");
        this.markMenuItems[1] = new MarkAllCommand(this, "标记全部");
        this.markMenuItems[2] = new EditGroupCommand(this, "取消标记");
        this.markMenuItems[3] = new DeleteSelectedCommand(this, "删除标记");
        this.markMenuItems[4] = new RefreshListCommand(this, "储存标记");
        this.editSaveMenuItems[0] = new SaveContactCommand(this, "保存联系人");
        this.groupMenuItems[0] = new NewGroupCommand(this, "添加");
        this.groupMenuItems[1] = new ModifyGroupAction(this, "修改");
        this.groupMenuItems[2] = new DeleteGroupAction(this, "删除");
        // The registration order here is the repaint order used when the popup menu is dismissed
        // over the main list.
        this.views.addElement(this.titlePanel);
        this.views.addElement(this.tabBar);
        this.views.addElement(this.detailPanel);
        this.views.addElement(this.editPanel);
        this.views.addElement(this.searchPanel);
        // Both commands and the listener are attached only once here; every later text entry
        // reuses this box.
        this.inputBox.addCommand(this.confirmCommand);
        this.inputBox.addCommand(this.backCommand);
        this.inputBox.setCommandListener(this.commandListener);
        // The search bar and the menu footer are painted last to complete the first frame.
        this.searchPanel.draw();
        this.menuPanel.paintFooter();
        // The offer to import the phone's contacts is made only while AppContext.importOfferPending is
        // still set, that is, until it has been answered once in this run.
        if (AppContext.importOfferPending==true) {
            (new ImportContactsPromptThread(this)).start();
        }

    }

    // -6 and -7 are the left and right soft keys
    protected final void keyPressed(int keyCode) {
        // The star key toggles the search bar, but only from the main list (1) or the search bar
        // itself (8). Entering uses changeState, so previousScreen keeps the list state, and
        // leaving writes that state back directly. For example, from state 1 the first press gives
        // state 8 and the second press returns to 1.
        if (keyCode == Canvas.KEY_STAR && (this.screenState == 1 || this.screenState == 8)) {
            this.searchMode = !this.searchMode;
            if (this.searchMode) {
                this.changeState(8);
                this.searchPanel.resetSelection();
                this.searchPanel.show();
                this.searchPanel.draw();
            } else {
                this.screenState = this.previousScreen;
                this.searchPanel.hide();
                this.searchPanel.draw();
            }

        } else {
            int i;
            // Every state handles the soft keys first, then maps the remaining keys through
            // getGameAction.
            switch (this.screenState) {
                // State 0 swallows every key, including the star key. It is entered before exit,
                // single deletion and cancellation, so further presses are ignored until another
                // state is set.
                case 0:
                default:
                    break;
                case 1:
                    // The left soft key opens the main menu. changeState runs first, so dismissing
                    // the menu returns to this list.
                    if (keyCode == -6) {
                        this.changeState(4);
                        this.menuPanel.setItems(this.menuItems);
                        this.menuPanel.paint();
                        this.menuPanel.paintHeader();
                    } else if (keyCode == -7) {
                        // Keys are blocked before the exit task starts, so repeated presses are
                        // ignored while it runs.
                        this.screenState = 0;
                        (new ReturnToMainThread2(this)).start();
                    } else {
                        switch (this.getGameAction(keyCode)) {
                            case Canvas.UP:
                                this.detailPanel.moveUp();
                                this.detailPanel.drawItemsList();
                                break;
                            // Left and right move between group tabs and reload the list with
                            // contactsInGroup. At either end the key is ignored, and nothing is
                            // redrawn.
                            case Canvas.LEFT:
                                if (!this.tabBar.hasPrevious()) {
                                    return;
                                }

                                this.tabBar.movePrevious();
                                this.tabBar.draw();
                                this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                                this.detailPanel.drawItemsList();
                                break;
                            case Canvas.RIGHT:
                                if (!this.tabBar.hasNext()) {
                                    return;
                                }

                                this.tabBar.moveNext();
                                this.tabBar.draw();
                                this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                                this.detailPanel.drawItemsList();
                                break;
                            case Canvas.DOWN:
                                this.detailPanel.scrollDown();
                                this.detailPanel.drawItemsList();
                                break;
                            case Canvas.FIRE:
                                // FIRE opens the selected contact in the edit view (state 6). On
                                // an empty list nothing happens.
                                if (this.detailPanel.currentEntry() == null) {
                                    return;
                                }

                                this.changeState(6);
                                // The remark is taken from the contact's remark field, with null
                                // turned into an empty string. This lets showNotify call equals on
                                // it without a null check.
                                this.selectedContact = this.detailPanel.currentEntry();
                                this.remarkText = this.selectedContact.remark == null ? "" : this.selectedContact.remark;
                                this.detailPanel.setOtherFieldValues(toHashtable(this.selectedContact));
                                this.editPanel.setText(this.remarkText);
                                // The tab selection and the list position are saved before the tab
                                // bar switches to detailTabs. The back paths of states 6 and 16
                                // restore them.
                                this.tabBar.saveState();
                                this.detailPanel.saveCursor();
                                this.detailPanel.resetCursor();
                                this.tabBar.setItems(this.detailTabs);
                                this.tabBar.draw();
                                // The edit view opens on its basic tab (mode 7); its detail tab
                                // uses mode 8.
                                this.detailPanel.drawView(ContactListView.MODE_OTHER_FIELDS);
                                this.editPanel.setVisible(false);
                                this.searchPanel.draw();
                                this.menuPanel.paintFooter();
                        }
                    }
                    break;
                // Mark mode uses the same navigation as the main list, but FIRE toggles a mark and
                // every redraw uses drawMarkList.
                case 3:
                    if (keyCode == -6) {
                        this.changeState(4);
                        this.menuPanel.setItems(this.markMenuItems);
                        this.menuPanel.paint();
                        this.menuPanel.paintHeader();
                    } else if (keyCode == -7) {
                        // Leaving mark mode clears the marks held by the panel and also resets the
                        // selected flag on every search result. The list is then rebuilt for the
                        // current group from its top.
                        this.detailPanel.clearSelection();
                        if (this.searchResults != null) {
                            for (i = 0; i < this.searchResults.size(); ++i) {
                                if (((ConfigRecord) this.searchResults.elementAt(i)).selected) {
                                    ((ConfigRecord) this.searchResults.elementAt(i)).selected = false;
                                }
                            }
                        }

                        this.changeState(1);
                        this.tabBar.draw();
                        this.detailPanel.resetCursor();
                        this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                        this.detailPanel.drawItemsList();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    } else {
                        switch (this.getGameAction(keyCode)) {
                            case Canvas.UP:
                                this.detailPanel.moveUp();
                                this.detailPanel.drawCheckedList();
                                break;
                            case Canvas.LEFT:
                                if (!this.tabBar.hasPrevious()) {
                                    return;
                                }

                                this.tabBar.movePrevious();
                                this.tabBar.draw();
                                this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                                this.detailPanel.drawCheckedList();
                                break;
                            case Canvas.RIGHT:
                                if (!this.tabBar.hasNext()) {
                                    return;
                                }

                                this.tabBar.moveNext();
                                this.tabBar.draw();
                                this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                                this.detailPanel.drawCheckedList();
                                break;
                            case Canvas.DOWN:
                                this.detailPanel.scrollDown();
                                this.detailPanel.drawCheckedList();
                                break;
                            case Canvas.FIRE:
                                this.detailPanel.toggleSelected();
                                this.detailPanel.drawCheckedList();
                        }
                    }
                    break;
                case 4:
                    // While the popup menu is open, every key except the right soft key goes to
                    // the menu.
                    if (keyCode != -7) {
                        this.menuPanel.handleKey(keyCode);
                    }

                    // The right soft key closes the menu and returns to the state it was opened
                    // from. It repaints whatever lay under the menu: the remark panel, the group
                    // list in state 12, or every registered view.
                    if (keyCode == -7) {
                        this.screenState = this.previousScreen;
                        if (this.editPanel.isVisible()) {
                            this.editPanel.draw();
                            this.searchPanel.draw();
                            this.menuPanel.paintFooter();
                        } else if (this.screenState == 12) {
                            this.titlePanel.draw();
                            this.detailPanel.draw();
                            this.menuPanel.paintFooter();
                        } else {
                            // Each view is redrawn in registration order, then the menu footer is
                            // painted last.
                            for (i = 0; i < this.views.size(); ++i) {
                                ((Panel) this.views.elementAt(i)).draw();
                            }

                            this.menuPanel.paintFooter();
                        }
                    }
                    break;
                // Add view for a new contact. The tab bar shows detailTabs and the list panel
                // edits fieldValues.
                case 5:
                    if (keyCode == -6) {
                        this.changeState(4);
                        this.menuPanel.setItems(this.saveMenuItems);
                        this.menuPanel.paint();
                        this.menuPanel.paintHeader();
                    } else if (keyCode == -7) {
                        // Discarding the add resets newContact, the TextBox text and the remark,
                        // then shows the list for the selected group from its top.
                        this.changeState(1);
                        this.tabBar.setItems(this.groupNames);
                        this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                        this.detailPanel.resetCursor();
                        this.tabBar.draw();
                        this.detailPanel.drawItemsList();
                        this.newContact = new ConfigRecord();
                        this.inputBox.setString("");
                        this.editPanel.setText("");
                        this.editPanel.setVisible(false);
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    } else {
                        switch (this.getGameAction(keyCode)) {
                            // Up and down scroll the remark panel when it is visible; otherwise
                            // they move the field selection.
                            case Canvas.UP:
                                if (!this.editPanel.isVisible()) {
                                    this.detailPanel.moveUp();
                                    this.detailPanel.draw();
                                } else {
                                    this.editPanel.scrollUp();
                                    this.editPanel.draw();
                                }
                                break;
                            // The tab order is 基本, 详情, 备注. Moving left reaches 详情 only from 备注,
                            // where the list panel was disabled, so it is enabled again here.
                            // Moving right reaches 详情 only from 基本, so that branch needs no
                            // enable.
                            case Canvas.LEFT:
                                if (!this.tabBar.hasPrevious()) {
                                    return;
                                }

                                this.tabBar.movePrevious();
                                this.tabBar.draw();
                                if (this.tabBar.currentItem().equals("详情")) {
                                    this.editPanel.setVisible(false);
                                    this.detailPanel.enable();
                                    this.detailPanel.resetCursor();
                                    this.detailPanel.drawView(ContactListView.MODE_ENTRY_EXTRA);
                                } else if (this.tabBar.currentItem().equals("基本")) {
                                    this.detailPanel.resetCursor();
                                    this.detailPanel.drawView(ContactListView.MODE_ENTRY_VIEW);
                                }
                                break;
                            case Canvas.RIGHT:
                                if (!this.tabBar.hasNext()) {
                                    return;
                                }

                                this.tabBar.moveNext();
                                this.tabBar.draw();
                                if (this.tabBar.currentItem().equals("详情")) {
                                    this.editPanel.setVisible(false);
                                    this.detailPanel.resetCursor();
                                    this.detailPanel.drawView(ContactListView.MODE_ENTRY_EXTRA);
                                } else if (this.tabBar.currentItem().equals("备注")) {
                                    this.detailPanel.disable();
                                    this.editPanel.resetScroll();
                                    this.editPanel.setVisible(true);
                                    this.editPanel.draw();
                                }
                                break;
                            case Canvas.DOWN:
                                if (!this.editPanel.isVisible()) {
                                    this.detailPanel.scrollDown();
                                    this.detailPanel.draw();
                                } else {
                                    this.editPanel.scrollDown();
                                    this.editPanel.draw();
                                }
                                break;
                            // FIRE chooses the kind of input. Field type 9 opens the group chooser
                            // and type 6 the image chooser. On the remark tab it opens the
                            // 200-character remark entry (type 32). Any other field opens the
                            // TextBox from configureInput with the field's current value;
                            // showNotify stores the result.
                            case Canvas.FIRE:
                                if (!this.editPanel.isVisible() && this.detailPanel.currentFieldId() == 9) {
                                    this.optionPanel.usePrimaryItems();
                                    // With no selectable group, a notice task starts on its own
                                    // thread and the state stays 5.
                                    if (!this.optionPanel.hasItems()) {
                                        GroupEmptyTask task = new GroupEmptyTask(this);
                                        (new Thread(task)).start();
                                        return;
                                    }

                                    this.changeState(9);
                                    this.optionPanel.show();
                                    this.optionPanel.draw();
                                } else if (!this.editPanel.isVisible() && this.detailPanel.currentFieldId() == 6) {
                                    this.changeState(9);
                                    this.optionPanel.useAvatarItems();
                                    this.optionPanel.show();
                                    this.optionPanel.draw();
                                } else if (this.editPanel.isVisible()) {
                                    // A null remark is offered as an empty string.
                                    AppContext.display.setCurrent(this.configureInput(32, this.newContact.remark != null ? this.newContact.remark : ""));
                                } else {
                                    AppContext.display.setCurrent(this.configureInput(this.detailPanel.currentFieldId(), this.detailPanel.currentFieldValue()));
                                }
                        }
                    }
                    break;
                // Edit view for an existing contact. It mirrors the add view but uses modes 7 and
                // 8, edits otherFieldValues, shows the edit save menu and records changes in
                // modified.
                case 6:
                    if (keyCode == -6) {
                        this.changeState(4);
                        this.menuPanel.setItems(this.editSaveMenuItems);
                        this.menuPanel.paint();
                        this.menuPanel.paintHeader();
                    } else if (keyCode == -7) {
                        // Leaving with changes opens the save prompt (state 16). The dialog is
                        // drawn both into the buffer and onto the screen.
                        if (this.modified) {
                            this.changeState(16);
                            this.detailPanel.markDone();
                            this.detailPanel.markDone();
                            this.confirmDialog.drawDialogToBuffer(7, 3, "是否保存修改?");
                            this.confirmDialog.drawDialog(7, 3, "是否保存修改?");
                        } else {
                            // Leaving without changes restores the group tab and list position
                            // saved when the contact was opened, then clears the edit state.
                            this.changeState(1);
                            this.tabBar.setItems(this.groupNames);
                            this.tabBar.restoreState();
                            this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                            this.detailPanel.restoreCursor();
                            this.tabBar.draw();
                            this.detailPanel.enable();
                            this.detailPanel.drawItemsList();
                            this.editingContact = null;
                            this.inputBox.setString("");
                            this.editPanel.setText("");
                            this.editPanel.setVisible(false);
                            this.searchPanel.draw();
                            this.menuPanel.paintFooter();
                        }
                    } else {
                        switch (this.getGameAction(keyCode)) {
                            case Canvas.UP:
                                if (!this.editPanel.isVisible()) {
                                    this.detailPanel.moveUp();
                                    this.detailPanel.draw();
                                } else {
                                    this.editPanel.scrollUp();
                                    this.editPanel.draw();
                                }
                                break;
                            case Canvas.LEFT:
                                if (!this.tabBar.hasPrevious()) {
                                    return;
                                }

                                this.tabBar.movePrevious();
                                this.tabBar.draw();
                                if (this.tabBar.currentItem().equals("详情")) {
                                    this.editPanel.setVisible(false);
                                    this.detailPanel.enable();
                                    this.detailPanel.resetCursor();
                                    this.detailPanel.drawView(ContactListView.MODE_OTHER_EXTRA);
                                } else if (this.tabBar.currentItem().equals("基本")) {
                                    this.detailPanel.resetCursor();
                                    this.detailPanel.drawView(ContactListView.MODE_OTHER_FIELDS);
                                }
                                break;
                            case Canvas.RIGHT:
                                if (!this.tabBar.hasNext()) {
                                    return;
                                }

                                this.tabBar.moveNext();
                                this.tabBar.draw();
                                if (this.tabBar.currentItem().equals("详情")) {
                                    this.editPanel.setVisible(false);
                                    this.detailPanel.resetCursor();
                                    this.detailPanel.drawView(ContactListView.MODE_OTHER_EXTRA);
                                } else if (this.tabBar.currentItem().equals("备注")) {
                                    this.detailPanel.disable();
                                    this.editPanel.resetScroll();
                                    this.editPanel.setVisible(true);
                                    this.editPanel.draw();
                                }
                                break;
                            case Canvas.DOWN:
                                if (!this.editPanel.isVisible()) {
                                    this.detailPanel.scrollDown();
                                    this.detailPanel.draw();
                                } else {
                                    this.editPanel.scrollDown();
                                    this.editPanel.draw();
                                }
                                break;
                            case Canvas.FIRE:
                                if (!this.editPanel.isVisible() && this.detailPanel.currentFieldId() == 9) {
                                    this.optionPanel.usePrimaryItems();
                                    if (!this.optionPanel.hasItems()) {
                                        EmptyGroupsEditTask task = new EmptyGroupsEditTask(this);
                                        (new Thread(task)).start();
                                        return;
                                    }

                                    this.changeState(9);
                                    this.optionPanel.show();
                                    this.optionPanel.draw();
                                } else if (!this.editPanel.isVisible() && this.detailPanel.currentFieldId() == 6) {
                                    this.changeState(9);
                                    this.optionPanel.useAvatarItems();
                                    this.optionPanel.show();
                                    this.optionPanel.draw();
                                } else if (this.editPanel.isVisible()) {
                                    // The remark entry starts from remarkText. The contact's remark
                                    // is used only when it is set and remarkText is null.
                                    AppContext.display.setCurrent(this.configureInput(32, this.selectedContact.remark != null && this.remarkText == null ? this.selectedContact.remark : this.remarkText));
                                } else {
                                    AppContext.display.setCurrent(this.configureInput(this.detailPanel.currentFieldId(), this.detailPanel.currentFieldValue()));
                                }
                        }
                    }
                    break;
                // Search bar. Left and right move focus between its items. FIRE on item 1 opens
                // keyword entry, and FIRE on item 2 runs the search.
                case 8:
                    switch (this.getGameAction(keyCode)) {
                        case Canvas.LEFT:
                            this.searchPanel.selectPrevious();
                            this.searchPanel.draw();
                            break;
                        case Canvas.RIGHT:
                            this.searchPanel.selectNext();
                            this.searchPanel.draw();
                            break;
                        case Canvas.FIRE:
                            if (this.searchPanel.getSelection() == 1) {
                                // Keyword entry allows at most 10 characters of any kind.
                                // showNotify copies the text back into the search bar.
                                this.inputBox.setTitle("请输入搜索内容");
                                this.inputBox.setMaxSize(10);
                                this.inputBox.setConstraints(TextField.ANY);
                                this.inputBox.setString(this.searchPanel.getText());
                                AppContext.display.setCurrent(this.inputBox);
                            } else if (this.searchPanel.getSelection() == 2) {
                                // A blank or all-space keyword starts the EmptyKeywordTask notice
                                // instead of searching.
                                if (!this.searchPanel.getText().trim().equals("")) {
                                    // The pseudo-group "搜索" is appended only if it is not already
                                    // last, so repeated searches reuse one tab, which is then
                                    // selected.
                                    if (!((String) this.groupNames.lastElement()).equals("搜索")) {
                                        this.groupNames.addElement("搜索");
                                    }

                                    this.tabBar.setItems(this.groupNames);
                                    this.tabBar.selectLast();
                                    this.tabBar.draw();
                                    // searchMode is cleared so the next star press enters search
                                    // again. changeState records 8 as previousScreen.
                                    this.searchMode = false;
                                    this.changeState(1);
                                    this.searchResults.removeAllElements();

                                    // A contact matches when its name, or its mobilePhone1 field (stored
                                    // as moblePhoneOne), contains the keyword as a case-sensitive
                                    // substring. Contacts missing either field are skipped. For
                                    // example, keyword "bc" matches the name "abcd" but not
                                    // "ABCD".
                                    for (i = 0; i < this.contacts.size(); ++i) {
                                        if (((ConfigRecord) this.contacts.elementAt(i)).name != null && ((ConfigRecord) this.contacts.elementAt(i)).mobilePhone1 != null) {
                                            String name = ((ConfigRecord) this.contacts.elementAt(i)).name;
                                            String mobilePhone = ((ConfigRecord) this.contacts.elementAt(i)).mobilePhone1;
                                            if (name != null && name.indexOf(this.searchPanel.getText()) != -1
                                                    || name != null && mobilePhone.indexOf(this.searchPanel.getText()) != -1) {
                                                this.searchResults.addElement(this.contacts.elementAt(i));
                                            }
                                        }
                                    }

                                    this.detailPanel.setItems(this.searchResults);
                                    if (this.screenState == 1) {
                                        this.detailPanel.drawItemsList();
                                    } else if (this.screenState == 3) {
                                        this.detailPanel.drawCheckedList();
                                    }

                                    // The keyword is cleared after use, so the next search starts
                                    // from an empty bar.
                                    this.searchPanel.setText("");
                                    this.searchPanel.hide();
                                    this.searchPanel.draw();
                                } else {
                                    EmptyKeywordTask task = new EmptyKeywordTask(this);
                                    (new Thread(task)).start();
                                }
                            }
                    }
                    break;
                // Choice dialog. previousScreen shows whether it was opened from the add view (5)
                // or the edit view (6). That decides which table receives the choice and which
                // mode is restored.
                case 9:
                    if (keyCode == -6) {
                        if (this.previousScreen == 5) {
                            // A null selection leaves the field unchanged.
                            if (this.optionPanel.getSelected() != null) {
                                this.detailPanel.fieldValues.put(this.detailPanel.currentFieldKey(), this.optionPanel.getSelected());
                            }

                            this.changeState(5);
                            this.detailPanel.drawView(ContactListView.MODE_ENTRY_VIEW);
                            this.searchPanel.draw();
                            this.menuPanel.paintFooter();
                        } else if (this.previousScreen == 6) {
                            if (this.optionPanel.getSelected() != null) {
                                this.detailPanel.otherFieldValues.put(this.detailPanel.currentFieldKey(), this.optionPanel.getSelected());
                            }

                            this.changeState(6);
                            this.detailPanel.drawView(ContactListView.MODE_OTHER_FIELDS);
                            this.searchPanel.draw();
                            this.menuPanel.paintFooter();
                        }

                        // The dialog is closed after the state change in every branch.
                        this.optionPanel.hide();
                    } else if (keyCode == -7) {
                        if (this.previousScreen == 5) {
                            this.changeState(5);
                            this.detailPanel.drawView(ContactListView.MODE_ENTRY_VIEW);
                            this.searchPanel.draw();
                            this.menuPanel.paintFooter();
                        } else if (this.previousScreen == 6) {
                            this.changeState(6);
                            this.detailPanel.drawView(ContactListView.MODE_OTHER_FIELDS);
                            this.searchPanel.draw();
                            this.menuPanel.paintFooter();
                        }

                        this.optionPanel.hide();
                    } else {
                        switch (this.getGameAction(keyCode)) {
                            case Canvas.UP:
                                this.optionPanel.moveUp();
                                this.optionPanel.draw();
                                break;
                            case Canvas.DOWN:
                                this.optionPanel.moveDown();
                                this.optionPanel.draw();
                                break;
                            // FIRE commits the choice like the left soft key. In the edit view it
                            // also sets modified when the choice differs from the stored value.
                            case Canvas.FIRE:
                                if (this.previousScreen == 5) {
                                    if (this.optionPanel.getSelected() != null) {
                                        this.detailPanel.fieldValues.put(this.detailPanel.currentFieldKey(), this.optionPanel.getSelected());
                                    }

                                    this.changeState(5);
                                    this.detailPanel.drawView(ContactListView.MODE_ENTRY_VIEW);
                                    this.searchPanel.draw();
                                    this.menuPanel.paintFooter();
                                } else if (this.previousScreen == 6) {
                                    if (!this.detailPanel.otherFieldValues.get(this.detailPanel.currentFieldKey()).equals(this.optionPanel.getSelected())) {
                                        this.modified = true;
                                    }

                                    if (this.optionPanel.getSelected() != null) {
                                        this.detailPanel.otherFieldValues.put(this.detailPanel.currentFieldKey(), this.optionPanel.getSelected());
                                    }

                                    this.changeState(6);
                                    this.detailPanel.drawView(ContactListView.MODE_OTHER_FIELDS);
                                    this.searchPanel.draw();
                                    this.menuPanel.paintFooter();
                                }

                                this.optionPanel.hide();
                        }
                    }
                    break;
                // Confirmation for deleting one contact. State 0 blocks keys while the removal
                // runs.
                case 10:
                    if (keyCode == -6) {
                        this.changeState(0);
                        this.deletedName = this.detailPanel.removeCurrentEntry();

                        // Only the first search result with the same name is removed from
                        // searchResults.
                        for (i = 0; i < this.searchResults.size(); ++i) {
                            if (this.deletedName.equals(((ConfigRecord) this.searchResults.elementAt(i)).name)) {
                                this.searchResults.removeElementAt(i);
                                break;
                            }
                        }

                        // The panel removes its selected entry, given the list for the current
                        // group tab.
                        this.detailPanel.replaceItems(this.contactsInGroup(this.tabBar.currentItem()));
                        this.detailPanel.draw();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        // When the user is logged in and the name appears in
                        // AppContext.uploadedNames, the permanent-delete prompt follows (state
                        // 26). When not logged in, the list state is restored.
                        if (AppContext.loggedIn && AppContext.uploadedNames != null) {
                            for (i = 0; i < AppContext.uploadedNames.size(); ++i) {
                                if (this.deletedName.equals((String) AppContext.uploadedNames.elementAt(i))) {
                                    this.confirmDialog.drawDialogToBuffer(6, 3, "是否永久删除?");
                                    this.confirmDialog.drawDialog(6, 3, "是否永久删除?");
                                    this.changeState(26);
                                    break;
                                }
                            }
                            // A name that was never stored on the server needs no second question.
                            if (this.screenState == 0) {
                                this.changeState(1);
                            }
                        } else {
                            this.changeState(1);
                        }
                    } else if (keyCode == -7) {
                        this.changeState(1);
                        this.detailPanel.draw();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    }
                    break;
                // Confirmation for deleting the marked contacts.
                case 11:
                    if (keyCode == -6) {
                        // When logged in, the user is asked about permanent deletion. State 28 is
                        // set directly, so previousScreen still names the state that came before
                        // 11.
                        if (AppContext.loggedIn) {
                            this.screenState = 28;
                            this.confirmDialog.drawDialog(7, 3, "是否永久删除?");
                        } else {
                            DeleteSelectedTask task = new DeleteSelectedTask(this);
                            (new Thread(task)).start();
                        }
                    } else if (keyCode == -7) {
                        this.detailPanel.draw();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        this.changeState(3);
                    }
                    break;
                // Group management, where the list panel shows group names. Only the item menu and
                // up/down movement are handled.
                case 12:
                    if (keyCode == -6) {
                        this.changeState(4);
                        this.menuPanel.setItems(this.groupMenuItems);
                        this.menuPanel.paint();
                        this.menuPanel.paintHeader();
                    } else if (keyCode == -7) {
                        // Leaving group management sets the title, refreshes the group choices so
                        // added or renamed groups are offered, and restores the list panel's
                        // normal origin and size. It also stops the scrolling banner and redraws
                        // the list for the selected group from its top.
                        this.changeState(1);
                        this.titlePanel.setText("联系人Linkman");
                        this.titlePanel.draw();
                        this.optionPanel.setItems(BottomListMenu.filterItems(this.groupNames));
                        this.tabBar.setItems(this.groupNames);
                        this.detailPanel.setOrigin(0, 50);
                        this.detailPanel.setSize(this.getWidth(), 220, 22);
                        this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                        this.speakerPanel.setAutoFlush(false);
                        this.speakerPanel.stop();
                        this.tabBar.draw();
                        this.detailPanel.resetCursor();
                        this.detailPanel.drawItemsList();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    } else {
                        switch (this.getGameAction(keyCode)) {
                            case Canvas.UP:
                                this.detailPanel.moveUp();
                                this.detailPanel.draw();
                                break;
                            case Canvas.DOWN:
                                this.detailPanel.scrollDown();
                                this.detailPanel.draw();
                        }
                    }
                    break;
                // Rename confirmation. The left soft key runs the rename on a task thread; the
                // right soft key returns to the group list and clears the entry text.
                case 14:
                    if (keyCode == -6) {
                        GroupEditTask task = new GroupEditTask(this);
                        (new Thread(task)).start();
                    } else if (keyCode == -7) {
                        this.changeState(12);
                        this.detailPanel.countGroupMembers(this.groupNames);
                        this.detailPanel.drawGroupCounts();
                        this.menuPanel.paintFooter();
                        this.inputBox.setString("");
                    }
                    break;
                // Group delete confirmation. The left soft key runs the deletion on a task thread;
                // the right soft key returns to group management.
                case 15:
                    if (keyCode == -6) {
                        GroupDeleteTask task = new GroupDeleteTask(this);
                        (new Thread(task)).start();
                    } else if (keyCode == -7) {
                        this.changeState(12);
                        this.detailPanel.countGroupMembers(this.groupNames);
                        this.titlePanel.draw();
                        this.detailPanel.draw();
                    }
                    break;
                // Save prompt after leaving the edit view with changes.
                case 16:
                    if (keyCode == -6) {
                        // Saving needs a name and a moblePhoneOne value that are not blank.
                        // Otherwise a notice task runs and the state stays 16. toHashtable always
                        // stores both keys, so these lookups are not null for a table it built.
                        if (!((String) this.detailPanel.otherFieldValues.get("name")).trim().equals("")
                                && !((String) this.detailPanel.otherFieldValues.get("moblePhoneOne")).trim().equals("")) {
                            // The record is rebuilt from the table, then the remark and id are set
                            // separately. Remark edits are kept in remarkText rather than in the
                            // table, and the table has no id key.
                            this.editingContact = toContact(this.detailPanel.otherFieldValues);
                            this.editingContact.remark = this.remarkText;
                            this.editingContact.recordId = this.selectedContact.recordId;
                            // The contact opened for editing is replaced in place (also in the
                            // search results), then the record is written through RecordStoreManager.
                            this.contacts.setElementAt(this.editingContact, this.contacts.indexOf(this.selectedContact));
                            if (this.searchResults.indexOf(this.selectedContact) != -1)
                                this.searchResults.setElementAt(this.editingContact, this.searchResults.indexOf(this.selectedContact));
                            RecordStoreManager.updateRecord(this.editingContact);
                            this.changeState(1);
                            this.tabBar.setItems(this.groupNames);
                            this.tabBar.restoreState();
                            this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                            this.detailPanel.restoreCursor();
                            this.tabBar.draw();
                            this.detailPanel.enable();
                            this.detailPanel.drawItemsList();
                            this.editingContact = null;
                            this.inputBox.setString("");
                            this.editPanel.setText("");
                            this.editPanel.setVisible(false);
                            this.searchPanel.draw();
                            this.menuPanel.paintFooter();
                            this.remarkText = null;
                            this.modified = false;
                        } else {
                            MissingFieldsTask task = new MissingFieldsTask(this);
                            (new Thread(task)).start();
                        }
                    } else if (keyCode == -7) {
                        // Discarding restores the list as the unchanged back path of state 6 does,
                        // and resets modified.
                        this.changeState(1);
                        this.tabBar.setItems(this.groupNames);
                        this.tabBar.restoreState();
                        this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                        this.detailPanel.restoreCursor();
                        this.tabBar.draw();
                        this.detailPanel.enable();
                        this.detailPanel.drawItemsList();
                        this.editingContact = null;
                        this.inputBox.setString("");
                        this.editPanel.setText("");
                        this.editPanel.setVisible(false);
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        this.modified = false;
                    }
                    break;
                // States 17 to 36 mostly wait on a notice or prompt. The soft key named in each
                // branch dismisses it and moves to the state that branch sets. This one returns to
                // the add view on its basic tab.
                case 17:
                    if (keyCode == -6) {
                        this.changeState(5);
                        this.tabBar.setItems(this.detailTabs);
                        this.tabBar.draw();
                        this.editPanel.setVisible(false);
                        this.detailPanel.enable();
                        this.detailPanel.drawView(ContactListView.MODE_ENTRY_VIEW);
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    }
                    break;
                // Returns to the edit view on its basic tab.
                case 18:
                    if (keyCode == -6) {
                        this.changeState(6);
                        this.tabBar.setItems(this.detailTabs);
                        this.tabBar.draw();
                        this.editPanel.setVisible(false);
                        this.detailPanel.enable();
                        this.detailPanel.drawView(ContactListView.MODE_OTHER_FIELDS);
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    }
                    break;
                // Returns to the search bar and repaints whichever of the remark panel or the list
                // panel is showing.
                case 19:
                    if (keyCode == -6) {
                        this.screenState = 8;
                        if (this.editPanel.isVisible()) {
                            this.editPanel.draw();
                        } else {
                            this.detailPanel.draw();
                        }

                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    }
                    break;
                // Returns to the main list and rebuilds it for the selected group from its top.
                case 20:
                    if (keyCode == -6) {
                        this.changeState(1);
                        this.detailPanel.resetCursor();
                        this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                        this.detailPanel.drawItemsList();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    }
                    break;
                // Group data is refreshed before group management is redrawn.
                case 21:
                    if (keyCode == -6) {
                        this.detailPanel.resetCursor();
                        this.changeState(12);
                        this.detailPanel.countGroupMembers(this.groupNames);
                        this.titlePanel.draw();
                        this.detailPanel.draw();
                        this.menuPanel.paintFooter();
                    }
                    break;
                // Both notices return to the group list, and the entry text is cleared.
                case 22:
                case 23:
                    if (keyCode == -6) {
                        this.detailPanel.drawGroupCounts();
                        this.menuPanel.paintFooter();
                        this.inputBox.setString("");
                        this.screenState = 12;
                    }
                    break;
                // Returns to the edit view in mode 7; the state is set directly, so previousScreen
                // is unchanged.
                case 24:
                    if (keyCode == -6) {
                        this.tabBar.draw();
                        this.detailPanel.drawView(ContactListView.MODE_OTHER_FIELDS);
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        this.screenState = 6;
                    }
                    break;
                // Returns to the add view in mode 5; the state is set directly, so previousScreen
                // is unchanged.
                case 25:
                    if (keyCode == -6) {
                        this.tabBar.draw();
                        this.detailPanel.drawView(ContactListView.MODE_ENTRY_VIEW);
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        this.screenState = 5;
                    }
                    break;
                // Permanent-delete prompt for one contact. The left soft key starts the deletion
                // task; the right soft key returns to the list.
                case 26:
                    if (keyCode == -6) {
                        PermanentDeleteTask task = new PermanentDeleteTask(this);
                        (new Thread(task)).start();
                    } else if (keyCode == -7) {
                        this.screenState = 1;
                        this.detailPanel.draw();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    }
                    break;
                // Dismisses a notice and returns to the list.
                case 27:
                    if (keyCode == -6) {
                        this.screenState = 1;
                        this.detailPanel.draw();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                    }
                    break;
                // Deleting marked contacts: the left soft key deletes them permanently and the
                // right soft key deletes them only locally. Both run as tasks on their own
                // threads.
                case 28:
                    if (keyCode == -6) {
                        DeleteAndReloginTask task = new DeleteAndReloginTask(this);
                        (new Thread(task)).start();
                    } else if (keyCode == -7) {
                        DeleteSelectedTask task = new DeleteSelectedTask(this);
                        (new Thread(task)).start();
                    }
                    break;
                // During a cancellable operation, the right soft key asks the list panel to
                // cancel, shows the cancelling message and blocks further keys.
                case 29:
                    if (keyCode == -7) {
                        this.detailPanel.cancel();
                        this.confirmDialog.drawDialog(4, 8, "正在取消...");
                        this.screenState = 0;
                    }
                    break;
                // Returns to the list for the selected group.
                case 30:
                    if (keyCode == -6) {
                        this.tabBar.draw();
                        this.detailPanel.setItems(this.contactsInGroup(this.tabBar.currentItem()));
                        this.detailPanel.drawItemsList();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        this.screenState = 1;
                    }
                    break;
                // Returns to mark mode.
                case 31:
                    if (keyCode == -6) {
                        this.tabBar.draw();
                        this.detailPanel.drawCheckedList();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        this.screenState = 3;
                    }
                    break;
                // States 32 and 33 only set a flag, read through isCancelPending or
                // isCancelSecondary, then show the cancelling message and block keys.
                case 32:
                    if (keyCode == -7) {
                        this.confirmDialog.drawDialog(7, 8, "正在取消...");
                        this.cancelPending = true;
                        this.screenState = 0;
                    }
                    break;
                case 33:
                    if (keyCode == -7) {
                        this.confirmDialog.drawDialog(7, 8, "正在取消...");
                        this.cancelSecondary = true;
                        this.screenState = 0;
                    }
                    break;
                // Returns to the list.
                case 34:
                    if (keyCode == -6) {
                        this.detailPanel.drawItemsList();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        this.screenState = 1;
                    }
                    break;
                // The left soft key accepts the prompt on a task thread. The right soft key
                // declines it, returns to the list and turns off AppContext.importOfferPending.
                case 35:
                    if (keyCode == -6) {
                        (new SyncThread(this)).start();
                    } else if (keyCode == -7) {
                        this.screenState = 1;
                        this.detailPanel.draw();
                        this.searchPanel.draw();
                        this.menuPanel.paintFooter();
                        AppContext.importOfferPending=false;
                    }
                    break;
                case 36:
                    if (keyCode == -6) {
                        // Keys are blocked before the close task starts.
                        this.screenState = 0;
                        (new LogoutThread(this)).start();
                    }
            }

        }
    }

    /**
     * Records the state being left so that menus and dialogs can return to it. Only the last step
     * is kept: going 1 → 4 → 9 leaves previousScreen at 4, not 1.
     */
    public final void changeState(int newState) {
        this.previousScreen = this.screenState;
        this.screenState = newState;
    }

    /**
     * Returns the contacts for a group tab. "全部" and "搜索" return the live contacts and
     * searchResults Vectors, so changes to the result change those lists. Any other name returns a
     * new Vector of contacts whose groupName field, stored as "grouping", equals the name exactly. For
     * example, groupName values "A", null, "A" with group "A" give the first and third records. A null
     * name throws on equals.
     */
    public final Vector contactsInGroup(String groupName) {
        Vector result = new Vector();
        if (groupName.equals("全部")) {
            return this.contacts;
        } else if (groupName.equals("搜索")) {
            return this.searchResults;
        } else {
            for (int i = 0; i < this.contacts.size(); ++i) {
                if (((ConfigRecord) this.contacts.elementAt(i)).groupName != null && ((ConfigRecord) this.contacts.elementAt(i)).groupName.equals(groupName)) {
                    result.addElement(this.contacts.elementAt(i));
                }
            }

            return result;
        }
    }

    /**
     * Prepares the shared TextBox for one field type and returns it: title, constraints, maximum
     * size and starting text. Constraints and size are set before setString, because setString
     * rejects text longer than the maximum and setConstraints can clear contents that break the
     * new constraint. Type 9 and unknown types leave the box as last configured.
     */
    private TextBox configureInput(int fieldType, String currentValue) {
        switch (fieldType) {
            case 1:
                this.inputBox.setTitle("请输入姓名:");
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 2:
                this.inputBox.setTitle("请输入手机号码1:");
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 3:
                this.inputBox.setTitle("请输入办公电话1:");
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 4:
                this.inputBox.setTitle("请输入家庭电话:");
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 5:
                this.inputBox.setTitle("请输入昵称:");
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 6:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入图片:");
                this.inputBox.setMaxSize(30);
                this.inputBox.setString(currentValue);
                break;
            case 7:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入铃声:");
                this.inputBox.setMaxSize(30);
                this.inputBox.setString(currentValue);
                break;
            // E-mail (8) and company website (16) restrict the entry to an address; every other
            // type accepts any text.
            case 8:
                this.inputBox.setConstraints(TextField.EMAILADDR);
                this.inputBox.setTitle("请输入E-Mail:");
                this.inputBox.setMaxSize(30);
                this.inputBox.setString(currentValue);
                break;
            case 9:
            default:
                break;
            case 10:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入职位:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 11:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入手机号码2:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 12:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入手机号码3:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 13:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入办公电话2:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 14:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入办公电话3:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 15:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入传真:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 16:
                this.inputBox.setConstraints(TextField.URL);
                this.inputBox.setTitle("请输入公司网站:");
                this.inputBox.setMaxSize(30);
                this.inputBox.setString(currentValue);
                break;
            case 17:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入工作地址:");
                this.inputBox.setMaxSize(30);
                this.inputBox.setString(currentValue);
                break;
            // The two addresses (18 and 31) allow 49 characters and the remark (32) allows 200.
            // Most other fields allow 20, and images, tones, e-mail, website and work address
            // allow 30.
            case 18:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入家庭住址:");
                this.inputBox.setMaxSize(49);
                this.inputBox.setString(currentValue);
                break;
            case 19:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入生日:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 20:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入周年纪念:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 21:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入身份证:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 22:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入银行账号1:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 23:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入银行账号2:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 24:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入银行账号3:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 25:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入银行账号4:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 26:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入银行账号5:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 27:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入客户ID:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 28:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入QQ:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 29:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入MSN:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 30:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入IQC:");
                this.inputBox.setMaxSize(20);
                this.inputBox.setString(currentValue);
                break;
            case 31:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入公司地址:");
                this.inputBox.setMaxSize(49);
                this.inputBox.setString(currentValue);
                break;
            case 32:
                this.inputBox.setConstraints(TextField.ANY);
                this.inputBox.setTitle("请输入备注:");
                this.inputBox.setMaxSize(200);
                this.inputBox.setString(currentValue);
        }

        return this.inputBox;
    }

    /**
     * Flattens a ConfigRecord into the string table that the list panel edits. Every key is
     * always present, because a null field is stored as the empty string, so key lookups never
     * return null. Field names differ from some keys, for example mobilePhone1→"moblePhoneOne",
     * groupName→"grouping" and homePhone→"familyPhone". toContact applies the same pairing in
     * reverse, and the table carries no id or selected flag.
     */
    public static Hashtable toHashtable(ConfigRecord contact) {
        Hashtable result = new Hashtable();
        if (contact.name != null) {
            result.put("name", contact.name);
        } else {
            result.put("name", "");
        }

        // This value is what the search matches besides the name, and what the edit save requires
        // to be non-blank.
        if (contact.mobilePhone1 != null) {
            result.put("moblePhoneOne", contact.mobilePhone1);
        } else {
            result.put("moblePhoneOne", "");
        }

        if (contact.officePhone1 != null) {
            result.put("officePhoneOne", contact.officePhone1);
        } else {
            result.put("officePhoneOne", "");
        }

        if (contact.homePhone != null) {
            result.put("familyPhone", contact.homePhone);
        } else {
            result.put("familyPhone", "");
        }

        if (contact.nickName != null) {
            result.put("nickName", contact.nickName);
        } else {
            result.put("nickName", "");
        }

        if (contact.photo != null) {
            result.put("photo", contact.photo);
        } else {
            result.put("photo", "");
        }

        if (contact.ringTone != null) {
            result.put("tone", contact.ringTone);
        } else {
            result.put("tone", "");
        }

        if (contact.email != null) {
            result.put("email", contact.email);
        } else {
            result.put("email", "");
        }

        // contactsInGroup compares group names against this same groupName field.
        if (contact.groupName != null) {
            result.put("grouping", contact.groupName);
        } else {
            result.put("grouping", "");
        }

        if (contact.position != null) {
            result.put("position", contact.position);
        } else {
            result.put("position", "");
        }

        if (contact.mobilePhone2 != null) {
            result.put("moblePhoneTwo", contact.mobilePhone2);
        } else {
            result.put("moblePhoneTwo", "");
        }

        if (contact.mobilePhone3 != null) {
            result.put("moblePhoneThree", contact.mobilePhone3);
        } else {
            result.put("moblePhoneThree", "");
        }

        if (contact.officePhone2 != null) {
            result.put("officePhoneTwo", contact.officePhone2);
        } else {
            result.put("officePhoneTwo", "");
        }

        if (contact.officePhone3 != null) {
            result.put("officePhoneThree", contact.officePhone3);
        } else {
            result.put("officePhoneThree", "");
        }

        if (contact.fax != null) {
            result.put("fax", contact.fax);
        } else {
            result.put("fax", "");
        }

        if (contact.companyUrl != null) {
            result.put("companyWebURL", contact.companyUrl);
        } else {
            result.put("companyWebURL", "");
        }

        if (contact.companyAddress != null) {
            result.put("companyAddress", contact.companyAddress);
        } else {
            result.put("companyAddress", "");
        }

        if (contact.homeAddress != null) {
            result.put("familyAddress", contact.homeAddress);
        } else {
            result.put("familyAddress", "");
        }

        if (contact.birthday != null) {
            result.put("birthday", contact.birthday);
        } else {
            result.put("birthday", "");
        }

        if (contact.anniversary != null) {
            result.put("anniversary", contact.anniversary);
        } else {
            result.put("anniversary", "");
        }

        if (contact.idCard != null) {
            result.put("IDcard", contact.idCard);
        } else {
            result.put("IDcard", "");
        }

        if (contact.bankAccount1 != null) {
            result.put("bankAccountOne", contact.bankAccount1);
        } else {
            result.put("bankAccountOne", "");
        }

        if (contact.bankAccount2 != null) {
            result.put("bankAccountTwo", contact.bankAccount2);
        } else {
            result.put("bankAccountTwo", "");
        }

        if (contact.bankAccount3 != null) {
            result.put("bankAccountThree", contact.bankAccount3);
        } else {
            result.put("bankAccountThree", "");
        }

        if (contact.bankAccount4 != null) {
            result.put("bankAccountFour", contact.bankAccount4);
        } else {
            result.put("bankAccountFour", "");
        }

        if (contact.bankAccount5 != null) {
            result.put("bankAccountFive", contact.bankAccount5);
        } else {
            result.put("bankAccountFive", "");
        }

        if (contact.clientId != null) {
            result.put("clientID", contact.clientId);
        } else {
            result.put("clientID", "");
        }

        if (contact.qq != null) {
            result.put("QQ", contact.qq);
        } else {
            result.put("QQ", "");
        }

        if (contact.msn != null) {
            result.put("MSN", contact.msn);
        } else {
            result.put("MSN", "");
        }

        if (contact.icq != null) {
            result.put("ICQ", contact.icq);
        } else {
            result.put("ICQ", "");
        }

        if (contact.longAccount != null) {
            result.put("longAccount", contact.longAccount);
        } else {
            result.put("longAccount", "");
        }

        // The remark field holds the remark shown in the remark panel.
        if (contact.remark != null) {
            result.put("remark", contact.remark);
        } else {
            result.put("remark", "");
        }

        return result;
    }

    /**
     * Rebuilds a ConfigRecord from a table, turning empty strings back into null, so a round trip
     * through toHashtable keeps null fields null. Every key must be present: a missing one throws
     * NullPointerException at equals. Fields without a key, such as id, keep what new
     * ConfigRecord() gives them, which is why the save in state 16 copies id itself. For example,
     * "grouping" = "" gives groupName null, so the contact appears under "全部" but in no named group.
     */
    public static ConfigRecord toContact(Hashtable table) {
        ConfigRecord result = new ConfigRecord();
        if (!((String) table.get("name")).equals("")) {
            result.name = (String) table.get("name");
        } else {
            result.name = null;
        }

        if (!((String) table.get("moblePhoneOne")).equals("")) {
            result.mobilePhone1 = (String) table.get("moblePhoneOne");
        } else {
            result.mobilePhone1 = null;
        }

        if (!((String) table.get("officePhoneOne")).equals("")) {
            result.officePhone1 = (String) table.get("officePhoneOne");
        } else {
            result.officePhone1 = null;
        }

        if (!((String) table.get("familyPhone")).equals("")) {
            result.homePhone = (String) table.get("familyPhone");
        } else {
            result.homePhone = null;
        }

        if (!((String) table.get("nickName")).equals("")) {
            result.nickName = (String) table.get("nickName");
        } else {
            result.nickName = null;
        }

        if (!((String) table.get("email")).equals("")) {
            result.email = (String) table.get("email");
        } else {
            result.email = null;
        }

        if (!((String) table.get("grouping")).equals("")) {
            result.groupName = (String) table.get("grouping");
        } else {
            result.groupName = null;
        }

        if (!((String) table.get("position")).equals("")) {
            result.position = (String) table.get("position");
        } else {
            result.position = null;
        }

        if (!((String) table.get("moblePhoneTwo")).equals("")) {
            result.mobilePhone2 = (String) table.get("moblePhoneTwo");
        } else {
            result.mobilePhone2 = null;
        }

        if (!((String) table.get("moblePhoneThree")).equals("")) {
            result.mobilePhone3 = (String) table.get("moblePhoneThree");
        } else {
            result.mobilePhone3 = null;
        }

        if (!((String) table.get("officePhoneTwo")).equals("")) {
            result.officePhone2 = (String) table.get("officePhoneTwo");
        } else {
            result.officePhone2 = null;
        }

        if (!((String) table.get("officePhoneThree")).equals("")) {
            result.officePhone3 = (String) table.get("officePhoneThree");
        } else {
            result.officePhone3 = null;
        }

        if (!((String) table.get("fax")).equals("")) {
            result.fax = (String) table.get("fax");
        } else {
            result.fax = null;
        }

        if (!((String) table.get("companyWebURL")).equals("")) {
            result.companyUrl = (String) table.get("companyWebURL");
        } else {
            result.companyUrl = null;
        }

        if (!((String) table.get("companyAddress")).equals("")) {
            result.companyAddress = (String) table.get("companyAddress");
        } else {
            result.companyAddress = null;
        }

        if (!((String) table.get("familyAddress")).equals("")) {
            result.homeAddress = (String) table.get("familyAddress");
        } else {
            result.homeAddress = null;
        }

        if (!((String) table.get("birthday")).equals("")) {
            result.birthday = (String) table.get("birthday");
        } else {
            result.birthday = null;
        }

        if (!((String) table.get("anniversary")).equals("")) {
            result.anniversary = (String) table.get("anniversary");
        } else {
            result.anniversary = null;
        }

        if (!((String) table.get("photo")).equals("")) {
            result.photo = (String) table.get("photo");
        } else {
            result.photo = null;
        }

        if (!((String) table.get("tone")).equals("")) {
            result.ringTone = (String) table.get("tone");
        } else {
            result.ringTone = null;
        }

        if (!((String) table.get("IDcard")).equals("")) {
            result.idCard = (String) table.get("IDcard");
        } else {
            result.idCard = null;
        }

        if (!((String) table.get("bankAccountOne")).equals("")) {
            result.bankAccount1 = (String) table.get("bankAccountOne");
        } else {
            result.bankAccount1 = null;
        }

        if (!((String) table.get("bankAccountTwo")).equals("")) {
            result.bankAccount2 = (String) table.get("bankAccountTwo");
        } else {
            result.bankAccount2 = null;
        }

        if (!((String) table.get("bankAccountThree")).equals("")) {
            result.bankAccount3 = (String) table.get("bankAccountThree");
        } else {
            result.bankAccount3 = null;
        }

        if (!((String) table.get("bankAccountFour")).equals("")) {
            result.bankAccount4 = (String) table.get("bankAccountFour");
        } else {
            result.bankAccount4 = null;
        }

        if (!((String) table.get("bankAccountFive")).equals("")) {
            result.bankAccount5 = (String) table.get("bankAccountFive");
        } else {
            result.bankAccount5 = null;
        }

        if (!((String) table.get("clientID")).equals("")) {
            result.clientId = (String) table.get("clientID");
        } else {
            result.clientId = null;
        }

        if (!((String) table.get("QQ")).equals("")) {
            result.qq = (String) table.get("QQ");
        } else {
            result.qq = null;
        }

        if (!((String) table.get("MSN")).equals("")) {
            result.msn = (String) table.get("MSN");
        } else {
            result.msn = null;
        }

        if (!((String) table.get("ICQ")).equals("")) {
            result.icq = (String) table.get("ICQ");
        } else {
            result.icq = null;
        }

        if (!((String) table.get("longAccount")).equals("")) {
            result.longAccount = (String) table.get("longAccount");
        } else {
            result.longAccount = null;
        }

        if (!((String) table.get("remark")).equals("")) {
            result.remark = (String) table.get("remark");
        } else {
            result.remark = null;
        }

        return result;
    }

    /**
     * Nothing is done when the canvas is hidden; any pending entry is read back in showNotify.
     */
    protected final void hideNotify() {
    }

    /**
     * Runs each time the canvas becomes visible, including after the shared TextBox is replaced by
     * this canvas. It makes this the current screen in AppContext, reapplies full-screen mode and
     * copies the entered text to the place the current state expects. States 1 and 3 read nothing.
     */
    protected final void showNotify() {
        AppContext.currentScreen = this;
        this.setFullScreenMode(true);
        switch (this.screenState) {
            case 1:
            case 3:
            default:
                break;
            // In the add view, the text goes to newContact's remark or to the selected
            // key of fieldValues. The box is cleared only in the second case.
            case 5:
                if (this.editPanel.isVisible()) {
                    this.newContact.remark = this.inputBox.getString();
                    this.editPanel.setText(this.newContact.remark);
                    this.editPanel.draw();
                } else {
                    this.detailPanel.fieldValues.put(this.detailPanel.currentFieldKey(), this.inputBox.getString());
                    this.inputBox.setString("");
                    this.detailPanel.draw();
                }
                break;
            // In the edit view, remark text is compared and stored after trimming; identical
            // text leaves modified as it was. For a field, a trimmed value that differs sets
            // modified, but the untrimmed text is stored. remarkText must be non-null here;
            // opening a contact ensures that.
            case 6:
                if (this.editPanel.isVisible()) {
                    if (!this.remarkText.equals(this.inputBox.getString().trim())) {
                        this.modified = true;
                        this.remarkText = this.inputBox.getString().trim();
                    }

                    this.editPanel.setText(this.remarkText);
                    this.editPanel.draw();
                    break;
                } else {
                    if (!this.detailPanel.otherFieldValues.get(this.detailPanel.currentFieldKey()).equals(this.inputBox.getString().trim())) {
                        this.modified = true;
                    }

                    this.detailPanel.otherFieldValues.put(this.detailPanel.currentFieldKey(), this.inputBox.getString());
                    this.inputBox.setString("");
                    this.detailPanel.draw();
                    this.searchPanel.draw();
                    this.menuPanel.paintFooter();
                    break;
                }
            // The entered keyword is copied into the search bar, and the box is cleared for the
            // next use.
            case 8:
                this.searchPanel.setText(this.inputBox.getString());
                this.inputBox.setString("");
                this.searchPanel.draw();
                break;
            // Adding a group. Blank input returns to group management. A name already in
            // groupNames starts the duplicate notice and leaves the state at 13. Otherwise the
            // name is added and the list is persisted with RecordStoreManager.saveGroupNames.
            case 13:
                if (this.inputBox.getString().trim().equals("")) {
                    this.screenState = 12;
                    this.detailPanel.drawGroupCounts();
                    this.menuPanel.paintFooter();
                    this.inputBox.setString("");
                } else {
                    for (int index = 0; index < this.groupNames.size(); ++index) {
                        if (((String) this.groupNames.elementAt(index)).equals(this.inputBox.getString().trim())) {
                            RepeatInputAltTask task = new RepeatInputAltTask(this);
                            (new Thread(task)).start();
                            return;
                        }
                    }

                    if (!this.inputBox.getString().trim().equals("")) {
                        // When the last group is "搜索", the new name goes just before it so the
                        // pseudo-group stays last: [X, Y, 搜索] becomes [X, Y, Z, 搜索].
                        if (((String) this.groupNames.lastElement()).equals("搜索")) {
                            this.groupNames.insertElementAt(this.inputBox.getString().trim(), this.groupNames.size() - 1);
                            RecordStoreManager.saveGroupNames(this.groupNames);
                        } else {
                            this.groupNames.addElement(this.inputBox.getString().trim());
                            RecordStoreManager.saveGroupNames(this.groupNames);
                        }
                    }

                    this.changeState(12);
                    this.detailPanel.countGroupMembers(this.groupNames);
                    this.detailPanel.drawGroupCounts();
                    this.menuPanel.paintFooter();
                    this.inputBox.setString("");
                }
                break;
            // Renaming a group. Blank input returns to group management, and a duplicate name
            // starts repeatInputTask. Otherwise confirmUpdateTask runs, and the state is not
            // changed here.
            case 14:
                if (this.inputBox.getString().trim().equals("")) {
                    this.screenState = 12;
                    this.detailPanel.drawGroupCounts();
                    this.menuPanel.paintFooter();
                    this.inputBox.setString("");
                } else {
                    for (int index = 0; index < this.groupNames.size(); ++index) {
                        if (((String) this.groupNames.elementAt(index)).equals(this.inputBox.getString().trim())) {
                            RepeatInputTask task = new RepeatInputTask(this);
                            (new Thread(task)).start();
                            return;
                        }
                    }

                    ConfirmUpdateTask task = new ConfirmUpdateTask(this);
                    (new Thread(task)).start();
                }
        }

    }

    /**
     * Runs the search-bar search for a given keyword after making this canvas current. It uses the
     * same matching and adds or selects the "搜索" tab. Matches are appended to searchResults as it
     * stands; unlike the search-bar path, this method does not empty it first. The list is always
     * redrawn with drawItemsList.
     */
    public final void searchFor(String keyword) {
        AppContext.display.setCurrent(this);
        if (!((String) this.groupNames.lastElement()).equals("搜索")) {
            this.groupNames.addElement("搜索");
        }

        this.tabBar.setItems(this.groupNames);
        this.tabBar.selectLast();
        this.tabBar.draw();
        this.searchMode = false;
        this.changeState(1);

        for (int i = 0; i < this.contacts.size(); ++i) {
            if (((ConfigRecord) this.contacts.elementAt(i)).name != null && ((ConfigRecord) this.contacts.elementAt(i)).mobilePhone1 != null) {
                String name = ((ConfigRecord) this.contacts.elementAt(i)).name;
                String mobilePhone = ((ConfigRecord) this.contacts.elementAt(i)).mobilePhone1;
                if (name != null && name.indexOf(keyword) != -1 || name != null && mobilePhone.indexOf(keyword) != -1) {
                    this.searchResults.addElement(this.contacts.elementAt(i));
                }
            }
        }

        this.detailPanel.setItems(this.searchResults);
        this.detailPanel.drawItemsList();
        this.searchPanel.setText("");
        this.searchPanel.hide();
        this.searchPanel.draw();
    }

    /**
     * Package-visible static accessors that expose private fields to other classes in this
     * package. Each setter returns the value it assigns.
     */
    static Command getBackCommand(ContactsCanvas canvas) {
        return canvas.backCommand;
    }

    static TextBox getInputBox(ContactsCanvas canvas) {
        return canvas.inputBox;
    }

    static Command getConfirmCommand(ContactsCanvas canvas) {
        return canvas.confirmCommand;
    }

    static Vector getDetailTabs(ContactsCanvas canvas) {
        return canvas.detailTabs;
    }

    static HorizontalMenu getTabBar(ContactsCanvas canvas) {
        return canvas.tabBar;
    }

    static ConfigRecord getNewContact(ContactsCanvas canvas) {
        return canvas.newContact;
    }

    static ContactListView getDetailPanel(ContactsCanvas canvas) {
        return canvas.detailPanel;
    }

    static ScrollTextBox getEditPanel(ContactsCanvas canvas) {
        return canvas.editPanel;
    }

    static SearchBar getSearchPanel(ContactsCanvas canvas) {
        return canvas.searchPanel;
    }

    static ScrollMenu getMenuPanel(ContactsCanvas canvas) {
        return canvas.menuPanel;
    }

    static String setRemarkText(ContactsCanvas canvas, String value) {
        return canvas.remarkText = value;
    }

    static String getRemarkText(ContactsCanvas canvas) {
        return canvas.remarkText;
    }

    static MessageDialog getConfirmDialog(ContactsCanvas canvas) {
        return canvas.confirmDialog;
    }

    static boolean isCancelPending(ContactsCanvas canvas) {
        return canvas.cancelPending;
    }

    /**
     * The value argument is not used; the flag is always reset to false.
     */
    static boolean clearCancelPending(ContactsCanvas canvas, boolean value) {
        return canvas.cancelPending = false;
    }

    /**
     * Returns the Graphics captured in the constructor rather than calling GameCanvas.getGraphics
     * again.
     */
    static Graphics getBufferGraphics(ContactsCanvas canvas) {
        return canvas.graphics;
    }

    static ScrollingBanner getSpeakerPanel(ContactsCanvas canvas) {
        return canvas.speakerPanel;
    }

    static Banner getTitlePanel(ContactsCanvas canvas) {
        return canvas.titlePanel;
    }

    static Vector getGroupNames(ContactsCanvas canvas) {
        return canvas.groupNames;
    }

    static Vector getContacts(ContactsCanvas canvas) {
        return canvas.contacts;
    }

    static DialogBox getNoticePanel(ContactsCanvas canvas) {
        return canvas.noticePanel;
    }

    static ConfigRecord setNewContact(ContactsCanvas canvas, ConfigRecord value) {
        return canvas.newContact = value;
    }

    static boolean isCancelSecondary(ContactsCanvas canvas) {
        return canvas.cancelSecondary;
    }

    /**
     * The value argument is not used; the flag is always reset to false.
     */
    static boolean clearCancelSecondary(ContactsCanvas canvas, boolean value) {
        return canvas.cancelSecondary = false;
    }

    static ConfigRecord setEditingContact(ContactsCanvas canvas, ConfigRecord value) {
        return canvas.editingContact = value;
    }

    static ConfigRecord getEditingContact(ContactsCanvas canvas) {
        return canvas.editingContact;
    }

    /**
     * The value argument is not used; modified is always reset to false.
     */
    static boolean clearModified(ContactsCanvas canvas, boolean value) {
        return canvas.modified = false;
    }

    static Vector getSearchResults(ContactsCanvas canvas) {
        return canvas.searchResults;
    }

    static String getDeletedName(ContactsCanvas canvas) {
        return canvas.deletedName;
    }

    /**
     * Replaces the Vector itself. contactsInGroup("搜索") and later searches then use the new one.
     */
    static Vector setSearchResults(ContactsCanvas canvas, Vector value) {
        return canvas.searchResults = value;
    }
}
