/*
 * Shows the app's home screen as a full-screen game canvas: a header, a scrolling banner, a 3×3
 * grid of buttons numbered 1 to 9, and a bottom search bar whose input field and search button are
 * items 10 and 11. The constructor loads images, builds the banner, soft-key menu and dialogs, and
 * paints once. After that, keyPressed drives everything through two shared fields: state decides
 * how keys are read, and menuIndex is the highlighted item that redraw paints. FIRE starts the
 * action for menuIndex, usually on a background task that reaches this canvas through the static
 * accessors at the bottom and can change state with setState. Paths that hand the display to
 * another canvas call releaseImages first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainCanvas extends GameCanvas
{
    // Constants
    private static final int STATE_SELECTING = 1;
    private static final int STATE_MENU_OPEN = 2;
    private static final int STATE_SEARCH_EMPTY = 3;
    private static final int STATE_LOGIN_DIALOG = 4;
    private static final int STATE_HISTORY_FAILED = 5;
    private static final int STATE_STATISTICS_FAILED = 6;
    private static final int STATE_PROFILE_FAILED = 7;
    private static final int STATE_INFO = 9;
    private static final int STATE_WRONG_PASSWORD = 10;
    private static final int STATE_NETWORK_ERROR = 11;
    private static final int STATE_EXIT = 13;
    private static final int STATE_GAMES_PROMPT = 15;
    private static final int STATE_NEWS_PROMPT = 14;
    private static final int STATE_IMAGE_DOWNLOAD_PROMPT = 16;
    private static final int STATE_WARNING2 = 17;
    private static final int STATE_HELP_PROMPT = 18;
    private static final int STATE_LAUNCHING = 0;
    
    // State and Selection
    private int state = STATE_SELECTING;    // 当前状态
    /**
     * Grid cells are numbered row by row as 1 to 9, 10 is the search input and 11 the search
     * button; starting at 5 puts the highlight on the centre cell.
     */
    private int menuIndex = 5; // 选中项索引 (默认5)
    
    // Menu items
    private MenuItem2[] guestMenuItems = new MenuItem2[4];
    private MenuItem2[] memberMenuItems = new MenuItem2[5];
    
    // UI Components
    private ScrollingBanner scrollingBanner;
    private ScrollMenu menuList;
    private MessageDialog messageDialog;
    private DialogBox loginDialog;
    
    // Images
    private Image backgroundImage;    // 九宫格背景
    private Image itemBgFirst;
    private Image itemBgSecond;
    private Image itemBgThird;
    private Image itemBgFourth;
    private Image itemBgFifth;
    private Image itemBgFifthLoggedIn;
    private Image itemBgFifthLoggedInSelected;
    private Image itemBgSix;
    private Image itemBgSeven;
    private Image itemBgEight;
    private Image itemBgNine;
    private Image searchFieldHighlight; // 搜索输入框高亮
    private Image searchButtonHighlight; // 搜索按钮高亮
    private Image mainHeadImage;
    private Image searchBarImage;     // 搜索栏image
    private Image mqBgImage;          // 滚动标语背景
    private Image mqSpeakerImage;     // 喇叭小图标
    private Image menuIndicatorImage;
    private Image liftMenuImage;
    private Image rightMenuImage;
    /**
     * drawSelectedBg sets this on every redraw, so it always matches the login state at the moment
     * of drawing.
     */
    private Image selectedItemBg;     // 按钮5的选中背景
    
    private TextBox searchBox;      // 搜索
    private Command backCommand;      // 后退
    private Command okCommand;        // 确认
    private CommandListener commandListener; // 搜索框命令监听
    
    /**
     * Other code stores this through setSearchText; null means nothing has been entered and
     * nothing is drawn in the field.
     */
    private String searchText = null; // 搜索内容
    /**
     * This is the off-screen buffer of the GameCanvas; everything is drawn here and only reaches
     * the screen through flushGraphics.
     */
    private Graphics graphics;    // Graphics
    
    // 构造函数
    public MainCanvas() {
        super(false); // 不抑制按键事件
        
        setFullScreenMode(true);
        
        // 导入图片资源
        try {
            backgroundImage = Image.createImage("/image/newnine.png");
            itemBgFirst = Image.createImage("/image/itembk0.png");
            itemBgSecond = Image.createImage("/image/itembk1.png");
            itemBgThird = Image.createImage("/image/itembk2.png");
            itemBgFourth = Image.createImage("/image/itembk3.png");
            itemBgFifth = Image.createImage("/image/itembk4.png");
            itemBgFifthLoggedIn = Image.createImage("/image/itembk5_one.png");
            itemBgFifthLoggedInSelected = Image.createImage("/image/itembk5_two.png");
            itemBgSix = Image.createImage("/image/itembk5.png");
            itemBgSeven = Image.createImage("/image/itembk6.png");
            itemBgEight = Image.createImage("/image/itembk7.png");
            itemBgNine = Image.createImage("/image/itembk8.png");
            Image.createImage("/image/indication.png");
            liftMenuImage = Image.createImage("/image/liftMenu.png");
            rightMenuImage = Image.createImage("/image/rightMenu.png");
            
            // 创建搜索输入框高亮
            int[] searchFieldPixels = new int[3077];
            for (int i = 0; i < searchFieldPixels.length; i++) {
                searchFieldPixels[i] = 0xFF0047A2; // 蓝色
            }
            searchFieldHighlight = Image.createRGBImage(searchFieldPixels, 181, 17, true);
            
            // 创建搜索按钮高亮
            int[] searchButtonPixels = new int[272];
            for (int i = 0; i < searchButtonPixels.length; i++) {
                searchButtonPixels[i] = 0x7F0047A2; // 半透明蓝色
            }
            searchButtonHighlight = Image.createRGBImage(searchButtonPixels, 17, 16, true);
            
            // mqbk和mqspeaker图标
            mqBgImage = Image.createImage("/image/mqbk.png");   //背景
            mqSpeakerImage = Image.createImage("/image/mqspeaker.png"); //小喇叭
            
            // menuIndicate图标
            menuIndicatorImage = Image.createImage("/image/menuIndicate.png");
            
            // mainHead图标
            mainHeadImage = Image.createImage("/image/mainHead.png");   //导航最上面

            searchBarImage = Image.createImage("/image/searchBar.png");
        } catch (Exception e) {
        }
        
        // 创建搜索输入框
        searchBox = new TextBox("请输入搜索内容", "", 11, TextField.ANY);
        // getBackCommand and getOkCommand expose these so other classes can tell which one fired.
        backCommand = new Command("后退", Command.BACK, 1);
        okCommand = new Command("确认", Command.OK, 1);
        searchBox.addCommand(okCommand);
        searchBox.addCommand(backCommand);
        // 创建命令监听器并绑定
        commandListener = new InputCommandListener(this);
        searchBox.setCommandListener(commandListener);
        
        // 游客模式菜单项
        guestMenuItems[0] = new BackMenuItem(this, "选择");
        guestMenuItems[1] = new ThreadedMenuItem(this, "充值升级");
        guestMenuItems[2] = new AboutMenuItem(this, "关于");
        guestMenuItems[3] = new StartItem(this, "退出");
        
        // 会员模式菜单项
        memberMenuItems[0] = new CloseMenuItem(this, "选择");
        memberMenuItems[2] = new ThreadMenuItem(this, "充值升级");
        memberMenuItems[1] = new LoginMenuItem(this, "登录");
        memberMenuItems[3] = new AboutMenuItem(this, "关于");
        memberMenuItems[4] = new ExitMenuItemMember(this, "退出");
        
        setFullScreenMode(true);
        // The buffer is fetched once and handed to the banner, menu and dialogs, so they all draw
        // into the same buffer as this canvas.
        graphics = getGraphics();
        graphics.setFont(AppContext.defaultFont);
        
        // 创建组件
        // background image
        graphics.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        
        // 滚动banner
        scrollingBanner = new ScrollingBanner(this, graphics);
        scrollingBanner.setImage(mqBgImage);
        scrollingBanner.setOverlayImage(mqSpeakerImage);
        scrollingBanner.setOrigin(0, 27);
        scrollingBanner.setTextOffsetY(2);
        scrollingBanner.setColor(255, 255, 255);
        scrollingBanner.setAutoFlush(true);
        // Starts the banner scrolling; releaseImages and the exit key stop it through
        // scrollingBanner.stop().
        scrollingBanner.start();
        
        // 菜单列表
        menuList = new ScrollMenu(this, graphics);
        menuList.setBackgroundColor(1, 79, 232);
        menuList.setTextColor(255, 255, 255);
        menuList.setBorderColor(6, 73, 192);
        menuList.setSelectedColor(255, 255, 255);
        menuList.setPosition(0, 296);
        menuList.setSize(90, 23);
        menuList.setBottomImage(liftMenuImage);
        menuList.setTopImage(rightMenuImage);
        menuList.setItemBackground(menuIndicatorImage);
        
        // 按状态选择菜单项
        if (AppContext.autoLogin) {
            menuList.setItems(memberMenuItems);
        } else {
            menuList.setItems(guestMenuItems);
        }
        
        // 加载对话框
        messageDialog = new MessageDialog(this, graphics);
        
        // 登录对话框
        loginDialog = new DialogBox(this, graphics);
        loginDialog.setPosition(11, 138);
        loginDialog.setLabel("正在登录");
        loginDialog.setMax(4);
        
        // 首次绘制
        redraw();
        drawBottomBar();
        flushGraphics(0, 270, 240, 27);
        menuList.paintFooter();
    }
    
    // 返回主界面/自动登录
    public void returnToMain() {
        state = STATE_SELECTING;
        AppContext.display.setCurrent(this);
        if (AppContext.autoLoginPending && AppContext.autoLogin) {
            AutoLoginTask autoLogin = new AutoLoginTask(this);
            autoLogin.start();
        } else {
            AppContext.autoLoginPending = false;
        }
    }
    
    // 激活选中项
    private void activateSelected() {
        state = STATE_LAUNCHING;
        
        switch (menuIndex) {
            case 1: // 按键1 - 电话簿
                // Drops this canvas's images and stops the banner before another canvas takes the
                // display.
                releaseImages();
                ContactsCanvas contactsCanvas = new ContactsCanvas();
                AppContext.display.setCurrent(contactsCanvas);
                break;
                
            case 2: // 按键2
                releaseImages();
                MainCanvas2 mainCanvas2 = new MainCanvas2();    
                mainCanvas2.showScreen(1);
                break;
                
            case 3: // 按键3
                // Which loader runs depends only on AppContext.loggedIn.
                if (!AppContext.loggedIn) {
                    LoadTask loadTask = new LoadTask(this);
                    new Thread(loadTask).start();
                } else {
                    LoadTaskAlt loadTaskAlt = new LoadTaskAlt(this);
                    new Thread(loadTaskAlt).start();
                }
                break;
                
            case 4: // 按键4
                new ListTask(this).start();
                break;
                
            case 5: // 按键5
                // There are three cases: autoLogin but not logged in starts LoginTask2, neither flag
                // set starts RestartThread, and logged in downloads the profile whether or not
                // autoLogin is set.
                if (AppContext.autoLogin && !AppContext.loggedIn) {
                    LoginTask2 loginTask2 = new LoginTask2(this);
                    loginTask2.start();
                } else if (!AppContext.loggedIn) {
                    RestartThread restartTask = new RestartThread(this);
                    restartTask.start();
                } else {
                    new Thread(new ProfileDownloadTask(this)).start();
                }
                break;
                
            case 6: // 按键6
                new ImageDownloadPromptThread(this).start();
                break;
                
            case 7: // 按键7
                new NewsPromptTask(this).start();
                break;
                
            case 8: // 按键8
                if (!AppContext.loggedIn) {
                    // 未登录
                    new Thread(new NotLoggedInTask(this)).start();
                } else {
                    // 已登录
                    new Thread(new HistoryDownloadTask(this)).start();
                }
                break;
                
            case 9: // 按键9
                new HelpPromptTask(this).start();
                break;
                
            case 10: // 搜索输入框 - 打开输入界面
                // Only the text box is shown here, so state goes straight back to selecting rather
                // than staying in STATE_LAUNCHING.
                state = STATE_SELECTING;
                AppContext.display.setCurrent(searchBox);
                break;
                
            case 11: // 搜索按钮
                // A null, empty or all-space query gets a warning; for example "  " trims to ""
                // and is rejected.
                if (searchText == null || searchText.trim().equals("")) {
                    new Thread(new SearchEmptyWarnTask(this)).start();
                } else {
                    new RestoreSessionTask(this).start();
                    break;
                }
                break;
        }
    }
    
    // 键盘事件处理
    protected final void keyPressed(int keyCode) {
        // 左软键 - 打开菜单
        if (keyCode == -6 && state == STATE_SELECTING) {
            // The menu's header and items are painted over the screen; from now on, arrows and
            // FIRE go to menuList until the menu is closed.
            state = STATE_MENU_OPEN;
            menuList.paintHeader();
            menuList.paint();
            return;
        }
        
        // 右软键 - 退出确认
        if (keyCode == -7 && state == STATE_SELECTING) {
            // STATE_EXIT makes the next left soft key quit and the next right soft key return to
            // the grid.
            state = STATE_EXIT;
            new ExitConfirmTask(this).start();
            return;
        }
        
        // 主界面按键处理
        if (state == STATE_SELECTING) {
            // FIRE键 - 激活选中项
            if (getGameAction(keyCode) == Canvas.FIRE) {
                activateSelected();
                return;
            }
            
            // UP键 (-3索引)
            if (getGameAction(keyCode) == Canvas.UP) {
                // From 11 the highlight goes to 8; the top row 1 to 3 and the input 10 do not
                // move; any other item steps up one row, so 5 becomes 2. The check after this
                // turns 10 into 8.
                if (menuIndex == 11) {
                    menuIndex = 8;
                } else if (menuIndex != 1 && menuIndex != 2 && menuIndex != 3 && menuIndex != 10) {
                    // 上移一行
                    menuIndex -= 3;
                }
                if (menuIndex == 10) {
                    // 从按钮10回到按钮8
                    menuIndex = 8;
                }
                redraw();
                return;
            }
            
            // DOWN键 (+3索引)
            if (getGameAction(keyCode) == Canvas.DOWN) {
                // The top two rows move down three, so 4 becomes 7; the bottom row 7 to 9 drops to
                // the search input 10; items 10 and 11 stay where they are.
                if (menuIndex != 7 && menuIndex != 8 && menuIndex != 9 && 
                    menuIndex != 10 && menuIndex != 11) {
                    menuIndex += 3;
                } else if (menuIndex == 7 || menuIndex == 8 || menuIndex == 9) {
                    // 从按钮7/8/9到按钮10
                    menuIndex = 10;
                }
                redraw();
                return;
            }

            // RIGHT键 (+1索引)
            if (getGameAction(keyCode) == Canvas.RIGHT) {
                // Steps to the next number, so 3 moves on to 4 at the start of the next row and 10
                // moves to 11; 9 and 11 stay.
                if (menuIndex != 9 && menuIndex != 11) {
                    menuIndex++;
                }
                if (menuIndex == 10) {
                    menuIndex = 11;
                }
                redraw();
                return;
            }
            
            // LEFT键 (-1索引)
            if (getGameAction(keyCode) == Canvas.LEFT) {
                // Steps back one, so 4 goes to 3 and 11 goes to 10; items 1 and 10 stay.
                if (menuIndex != 1 && menuIndex != 10) {
                    menuIndex--;
                }
                redraw();
                return;
            }
        }
        // 菜单打开状态
        else if (state == STATE_MENU_OPEN) {
            // 右软键 - 关闭菜单
            if (keyCode == -7) {
                state = STATE_SELECTING;
                redraw();
                return;
            }
            
            // 左软键 - 激活菜单项
            if (keyCode == -6) {
                // menuList receives the raw key code, not the game action, for the left soft key,
                // UP, DOWN and FIRE alike.
                menuList.handleKey(keyCode);
                return;
            }
            
            // 方向键和FIRE键 - 菜单导航
            switch (getGameAction(keyCode)) {
                case Canvas.UP: // UP
                    menuList.handleKey(keyCode);
                    return;
                    
                case Canvas.DOWN: // DOWN
                    menuList.handleKey(keyCode);
                    return;
                    
                case Canvas.FIRE: // FIRE
                    menuList.handleKey(keyCode);
                    return;
                default:
                    break;
            }
        }
        else if (state != STATE_LAUNCHING) {
            if (state == STATE_SEARCH_EMPTY) {
                // 左软键 - 返回
                if (keyCode == -6) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_LOGIN_DIALOG) {
                // 左软键
                if (keyCode == -6) {
                    // 切换到登录Canvas
                    state = STATE_LAUNCHING;
                    releaseImages();
                    LoginCanvas loginCanvas = new LoginCanvas();
                    loginCanvas.show(1);
                    return;
                }
            }
            else if (state == STATE_HISTORY_FAILED) {
                // 左软键 - 返回
                if (keyCode == -6) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_STATISTICS_FAILED) {
                // 左软键 - 返回
                if (keyCode == -6) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_PROFILE_FAILED) {
                // 左软键 - 返回
                if (keyCode == -6) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_WRONG_PASSWORD) {
                // 左软键 - 返回
                if (keyCode == -6) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_NETWORK_ERROR) {
                // 左软键 - 返回
                if (keyCode == -6) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_INFO) {
                // 左软键 - 返回
                if (keyCode == -6) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_EXIT) {
                // 左软键 - 直接退出程序
                if (keyCode == -6) {
                    // The banner is stopped before the MIDlet is destroyed.
                    scrollingBanner.stop();
                    AppContext.midlet.notifyDestroyed();
                    return;
                }
                // 右软键 - 返回
                if (keyCode == -7) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_GAMES_PROMPT) {
                // 左软键 - 打开WAP
                if (keyCode == -6) {
                    // On success the MIDlet ends after the request. If platformRequest throws, the
                    // exception is dropped and state stays unchanged, so the right soft key can
                    // still return to the grid.
                    try {
                        AppContext.midlet.platformRequest("http://game.portal.example");
                        AppContext.midlet.notifyDestroyed();
                        return;
                    } catch (Exception wapEx) {
                        // 忽略WAP打开异常
                        return;
                    }
                }
                // 右软键 - 返回
                if (keyCode == -7) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_NEWS_PROMPT) {
                // 左软键 - 打开WAP
                if (keyCode == -6) {
                    // This follows the same pattern as STATE_GAMES_PROMPT with a different
                    // address, as do the next three states.
                    try {
                        AppContext.midlet.platformRequest("http://wap.portal.example");
                        AppContext.midlet.notifyDestroyed();
                        return;
                    } catch (Exception wapEx) {
                        // 忽略WAP打开异常
                        return;
                    }
                }
                // 右软键 - 返回
                if (keyCode == -7) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_IMAGE_DOWNLOAD_PROMPT) {
                // 左软键 - 打开WAP
                if (keyCode == -6) {
                    try {
                        AppContext.midlet.platformRequest("http://mov.portal.example");
                        AppContext.midlet.notifyDestroyed();
                        return;
                    } catch (Exception wapEx) {
                        // 忽略WAP打开异常
                        return;
                    }
                }
                // 右软键 - 返回
                if (keyCode == -7) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_WARNING2) {
                // 左软键 - 打开WAP
                if (keyCode == -6) {
                    try {
                        AppContext.midlet.platformRequest("http://c.portal.example");
                        AppContext.midlet.notifyDestroyed();
                        return;
                    } catch (Exception wapEx) {
                        // 忽略WAP打开异常
                        return;
                    }
                }
                // 右软键 - 返回
                if (keyCode == -7) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }
            else if (state == STATE_HELP_PROMPT) {
                // 左软键 - 打开WAP
                if (keyCode == -6) {
                    try {
                        AppContext.midlet.platformRequest("http://wap.portal.example");
                        AppContext.midlet.notifyDestroyed();
                        return;
                    } catch (Exception wapEx) {
                        // 忽略WAP打开异常
                        return;
                    }
                }
                // 右软键 - 返回
                if (keyCode == -7) {
                    state = STATE_SELECTING;
                    redraw();
                    return;
                }
            }

        }
    }
    
    // 绘制九宫格背景并选定按钮5的选中背景
    private void drawSelectedBg() {
        // Repaints the grid background at y 50, then prepares cell 5. When logged in, its
        // unselected look becomes itemBgFifthLoggedIn at (83,123) and its highlight becomes
        // itemBgFifthLoggedInSelected; otherwise the background's own cell is kept and the
        // highlight is itemBgFifth. redraw's case 5 depends on selectedItemBg being set here first.
        if(AppContext.loggedIn){
        graphics.drawImage(backgroundImage, 0, 50, Graphics.LEFT | Graphics.TOP);
        graphics.drawImage(itemBgFifthLoggedIn, 83, 123, Graphics.LEFT | Graphics.TOP);
        selectedItemBg = itemBgFifthLoggedInSelected;        
        }else{
        graphics.drawImage(backgroundImage, 0, 50, Graphics.LEFT | Graphics.TOP);
        selectedItemBg = itemBgFifth;
        } 
    }
    
    // 重绘
    public final void redraw() {
        // Repaints the header and the menu footer, then the grid with the menuIndex item
        // highlighted. It flushes two regions: the bottom strip (0,270,240,27) and the grid from y
        // 51 over the background's height. Cells sit at x 3, 83 and 161 and y 53, 125 and 197,
        // except cell 5, which uses y 123 to match its own images.
        graphics.drawImage(mainHeadImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        menuList.paintFooter();
        
        switch (menuIndex) {
            // 按钮1
            case 1:
            	drawSelectedBg();
                // The highlight is drawn over the freshly painted background, then the bar and
                // search text are redrawn before both flushes.
                graphics.drawImage(itemBgFirst, 3, 53, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                // The flushed height follows the background image, so a taller grid image widens
                // the flushed region.
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮2
            case 2:
            	drawSelectedBg();
                graphics.drawImage(itemBgSecond, 83, 53, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮3
            case 3:
            	drawSelectedBg();
                graphics.drawImage(itemBgThird, 161, 53, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮4
            case 4:
            	drawSelectedBg();
                graphics.drawImage(itemBgFourth, 3, 125, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮5
            case 5:
            	drawSelectedBg();
                graphics.drawImage(selectedItemBg, 83, 123, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮6
            case 6:
            	drawSelectedBg();
                graphics.drawImage(itemBgSix, 161, 125, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮7
            case 7:
            	drawSelectedBg();
                graphics.drawImage(itemBgSeven, 3, 197, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮8
            case 8:
            	drawSelectedBg();
                graphics.drawImage(itemBgEight, 83, 197, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮9
            case 9:
            	drawSelectedBg();
                graphics.drawImage(itemBgNine, 161, 197, Graphics.LEFT | Graphics.TOP);
                drawBottomBar();
                drawSearchText();
                flushGraphics(0, 270, 240, 27);    
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                break;
                
            // 按钮10 - 搜索输入框
            case 10:
            	// For the search items the grid is flushed first with no cell highlighted; the
            	// highlight then goes over the bar and the text on top, so the text stays
            	// readable.
            	drawSelectedBg();
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                drawBottomBar();
                graphics.drawImage(searchFieldHighlight, 29, 275, Graphics.LEFT | Graphics.TOP);
                drawSearchText();
                flushGraphics(0, 270, 240, 27);
                break;
                
            // 按钮11 - 搜索按钮
            case 11:
            	drawSelectedBg();
                flushGraphics(0, 51, 240, backgroundImage.getHeight());
                drawBottomBar();
                graphics.drawImage(searchButtonHighlight, 217, 276, Graphics.LEFT | Graphics.TOP);
                drawSearchText();
                flushGraphics(0, 270, 240, 27);
                break;
        }

    }
    
    // 画搜索内容
    private void drawSearchText() {
        // With a null value nothing is drawn; otherwise the text is drawn in white inside the
        // search field area of the bar.
        if (searchText != null) {
            graphics.setColor(255, 255, 255);
            graphics.drawString(searchText, 29, 273, Graphics.LEFT | Graphics.TOP);
        }
    }
    
    // 画底部搜索栏
    public final void drawBottomBar() {
        // This only draws into the buffer; callers flush the region (0,270,240,27) themselves.
        graphics.drawImage(searchBarImage, 0, 270, Graphics.LEFT | Graphics.TOP);
    }
    
    // 显示时按登录状态切换菜单项
    protected final void showNotify() {
        // Runs each time the canvas becomes current. It registers the canvas as
        // AppContext.currentScreen, which releaseImages clears, and picks the member items when
        // either login flag is set.
        setFullScreenMode(true);
        AppContext.currentScreen = this;
        
        if (AppContext.loggedIn || AppContext.autoLogin) {
            menuList.setItems(memberMenuItems);
        } else {
            menuList.setItems(guestMenuItems);
        }
    }
    
    // 释放图片资源
    private void releaseImages() {
        // Nulls images that redraw and drawSelectedBg draw, and stops the banner;
        // Graphics.drawImage throws on a null image, so redraw must not run on this canvas
        // afterwards.
        backgroundImage = null;
        itemBgFirst = null;
        itemBgSecond = null;
        itemBgThird = null;
        itemBgFourth = null;

        selectedItemBg = null;

        itemBgSix = null;
        itemBgSeven = null;
        itemBgEight = null;
        itemBgNine = null;
        searchFieldHighlight = null;
        searchButtonHighlight = null;
        liftMenuImage = null;
        rightMenuImage = null;
        mainHeadImage = null;
        searchBarImage = null;
        AppContext.currentScreen = null;
        scrollingBanner.stop();
    }

    // 供监听器和后台任务访问
    static Command getBackCommand(MainCanvas canvas) { return canvas.backCommand; }

    static TextBox getSearchBox(MainCanvas canvas) { return canvas.searchBox; }

    /**
     * Stores the search text that drawSearchText draws and item 11 checks, and returns it
     * unchanged.
     */
    static String setSearchText(MainCanvas canvas, String text) {
        canvas.searchText = text;
        return text;
    }

    static Command getOkCommand(MainCanvas canvas) { return canvas.okCommand; }

    static void activate(MainCanvas canvas) { canvas.activateSelected(); }

    /**
     * Sets the state that keyPressed dispatches on and returns it.
     */
    static int setState(MainCanvas canvas, int state) {
        canvas.state = state;
        return state;
    }

    static MessageDialog getMessageDialog(MainCanvas canvas) { return canvas.messageDialog; }

    static ScrollingBanner getScrollingBanner(MainCanvas canvas) { return canvas.scrollingBanner; }

    static void release(MainCanvas canvas) { canvas.releaseImages(); }

    static DialogBox getLoginDialog(MainCanvas canvas) { return canvas.loginDialog; }

    static MenuItem2[] getGuestMenuItems(MainCanvas canvas) { return canvas.guestMenuItems; }

    static ScrollMenu getMenuList(MainCanvas canvas) { return canvas.menuList; }

    static String getSearchText(MainCanvas canvas) { return canvas.searchText; }
}
