/*
 * Draws and drives the main screens shown after login: a four-item home menu, a statistics page,
 * an operation history list, a contact selection list, a profile page and a change-password form.
 * Every screen is painted into the one off-screen Graphics and pushed out with partial
 * flushGraphics calls. keyPressed reads screenState to pick what each key does, and showScreen(int) sets
 * that state when another part of the program switches screens. Long operations run on separate
 * threads, which are handed this canvas. The password TextBox returns its text through showNotify.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainCanvas2 extends GameCanvas {

	/**
	 * The canvas's shared off-screen buffer. Nothing appears on screen until flushGraphics copies
	 * the changed region out.
	 */
	private Graphics graphics;

	private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	private Banner titleBar;
	private ScrollingBanner infoBanner;
	private ContactListView listView;
	private DialogBox progressBar;
	private MessageDialog progressDialog;// 进度框
	private ScrollMenu optionMenu;
	private ListScroller historyList;

	/**
	 * Passed to optionMenu.setItems when the left soft key opens the options menu from the home
	 * screen (state 1).
	 */
	private MenuItem2[] selectMenuItems = new MenuItem2[1];
	/**
	 * Passed to optionMenu.setItems when the left soft key opens the options menu from the contact
	 * list (state 4).
	 */
	private MenuItem2[] markMenuItems = new MenuItem2[3];

	private Image headImage;
	private Image backgroundImage;
	private Image speakerIcon;
	private Image menuBackImage;
	private Image menuIndicateImage;
	private Image liftMenuImage;
	private Image rightMenuImage;

	// 联系人列表页使用的图片，离开列表页时释放
	private Image indicationImage;
	private Image backSliceImage;
	private Image blockEndImage;
	private Image blockSliceImage;
	private Image blockHeadImage;
	private Image downArrowImage;
	private Image upArrowImage;
	private Image fullBoxImage;
	private Image emptyBoxImage;
	private Image manImage;
	private Image womanImage;

	private Image newIndicateImage;
	private Image personInfoImage;
	private Image rechargeImage;
	private Image changePwdImage;
	private Image modifyPwdImage;
	private Image submitImage;
	private Image resetImage;
	private Image pwdBarImage;
	private Image pwdImage;
	private Image searchAddMenuImage;
	private Image lmIconImage;

	/**
	 * The content area runs from y = topOffset for 246 px, so it ends at y = 296. That is where
	 * optionMenu is placed and just above where drawMenuBar() draws its strip (topOffset + 247).
	 */
	private int topOffset = 50;
	/**
	 * Vertical pitch of the four home rows drawn by drawHomeMenu(). Row n starts at
	 * topOffset + (n - 1) * 61; for example, row 3 starts at 50 + 122 = 172.
	 */
	private int rowHeight = 61;
	private int normalRed = 0;
	private int normalGreen = 52;
	private int normalBlue = 132;
	private int selectedRed = 0;
	private int selectedGreen = 81;
	private int selectedBlue = 247;
	private int frameRed = 0;
	private int frameGreen = 73;
	private int frameBlue = 222;
	private int highlightRed = 0;
	private int highlightGreen = 89;
	private int highlightBlue = 231;

	/**
	 * No branch in keyPressed handles 0. Setting it to 0 before starting a thread therefore makes
	 * every later key do nothing until showScreen(int) or other code sets a real state.
	 */
	private int screenState;// 记录页面状态
	/**
	 * Read only by state 6. Its right soft key returns to state 4 or state 1; any other saved
	 * value leaves the canvas in state 6.
	 */
	private int previousState;
	/**
	 * Kept within 1..4 by the up/down handling in state 1. It selects both the highlighted row in
	 * drawHomeMenu() and the action started by the centre key.
	 */
	private int menuIndex = 1;// 主页面选项
	/**
	 * Toggles only between 1 (recharge) and 2 (change password) on the profile page.
	 */
	private int subMenuIndex = 1;// 个人资料页选项
	/**
	 * Ranges 1..5. Values 1–3 are the three password fields, 4 is the submit button and 5 is the
	 * reset button.
	 */
	private int inputFieldIndex = 1;// 修改密码输入框选项

	/**
	 * Filled by showNotify from inputBox and cleared to null by the reset button.
	 * drawPasswordForm() draws one dot per character of each non-empty value.
	 */
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;

	// 标记线程是否应该停止
	private boolean contactsCancelled = false;
	/**
	 * Set to true only by the right soft key in states 20, 21 and 22. Nothing in this class sets
	 * these flags back to false.
	 */
	private boolean uploadSelectedCancelled = false;
	private boolean uploadAllCancelled = false;

	// 密码输入框内容
	private TextBox inputBox = new TextBox("", "", 20, TextField.ANY);
	private Command okCommand = new Command("确认", Command.OK, 1);
	private Command backCommand = new Command("后退", Command.BACK, 2);
	private CommandListener commandListener = new CommandHandler(this);

	/**
	 * super(false) leaves key events unsuppressed, so key presses reach keyPressed. All images
	 * load inside one try block, so a failed load leaves that image and every image after it null.
	 */
	public MainCanvas2() {
		super(false);// 是否压制按键事件
		this.setFullScreenMode(true);
		graphics = this.getGraphics();

		try {
			// 读取所有图片
			headImage = Image.createImage("/image/head.png");
			backgroundImage = Image.createImage("/image/mqbk.png");
			speakerIcon = Image.createImage("/image/mqspeaker.png");
			menuBackImage = Image.createImage("/image/menuBack.png");
			liftMenuImage = Image.createImage("/image/liftDoubleMenu.png");
			rightMenuImage = Image.createImage("/image/rightMenu.png");
			menuIndicateImage = Image.createImage("/image/menuIndicate.png");
			pwdImage = Image.createImage("/image/pwdImage.png");
			// A mutable 130×17 image filled with one solid colour. drawPasswordForm() draws it
			// behind whichever password field is selected, as a highlight bar.
			pwdBarImage = Image.createImage(130, 17);
			searchAddMenuImage = Image.createImage("/image/searchAddMenu.png");
			lmIconImage = Image.createImage("/image/lm_icon.png");
			newIndicateImage = Image.createImage("/image/newIndicate.png");

			Graphics pwdBargraphics = this.pwdBarImage.getGraphics();
			pwdBargraphics.setColor(0xFF0047A2);
			pwdBargraphics.fillRect(0, 0, pwdBarImage.getWidth(), pwdBarImage.getHeight());

		} catch (Exception e) {
		}

		// 初始化标题栏
		titleBar = new Banner(this, graphics, "登录 Login");
		titleBar.setImage(headImage);
		titleBar.resetOrigin(0, 0);
		titleBar.setFont(smallFont);
		// The title bar is exactly as tall as headImage. headImage must therefore have loaded, or
		// this call throws.
		titleBar.setSize(this.getWidth(), headImage.getHeight());
		titleBar.setColor(0, 155, 255);
		titleBar.setTextOffset(109, 5);

		// 初始化信息滚动栏
		infoBanner = new ScrollingBanner(this, graphics);
		infoBanner.setImage(backgroundImage);
		infoBanner.setOverlayImage(speakerIcon);
		infoBanner.setOrigin(0, 26);
		infoBanner.setTextOffsetY(2);
		infoBanner.setColor(255, 255, 255);

		// 初始化底部选项栏
		optionMenu = new ScrollMenu(this, graphics);
		optionMenu.setItemBackground(menuIndicateImage);
		optionMenu.setBackgroundColor(1, 79, 232);
		optionMenu.setTextColor(255, 255, 255);
		optionMenu.setBorderColor(6, 73, 192);
		optionMenu.setSelectedColor(255, 255, 255);
		// Placed at y = 296, directly below the 246-px content area that starts at topOffset 50.
		optionMenu.setPosition(0, 296);
		optionMenu.setSize(100, 23);
		optionMenu.setBottomImage(liftMenuImage);
		optionMenu.setTopImage(rightMenuImage);

		// 初始化输入密码输入框
		inputBox.addCommand(okCommand);
		inputBox.addCommand(backCommand);
		inputBox.setCommandListener(commandListener);

		// 初始化选项栏item
		selectMenuItems[0] = new SelectMenuItem(this, "选择");

		// 初始化选项栏item
		markMenuItems[0] = new MarkMenuItem(this, "标记");
		markMenuItems[1] = new MarkAllMenuItem(this, "标记全部");
		markMenuItems[2] = new ConnectTask(this, "储存联系人");

		// 初始化对话框
		progressBar = new DialogBox(this, graphics);
		progressBar.setPosition(11, 138);

		// 初始化进度框
		progressDialog = new MessageDialog(this, graphics);
	}

	// 按键触发事件
	protected final void keyPressed(int keyCode) {

		if (screenState == 2) {
			if (keyCode == -7) {// 右软
				screenState = 0;
				new LogoutThread2(this).start();
				return;
			}

		} else if (screenState == 1) {// 主页
			if (keyCode == -7) {// 右软
				screenState = 0;
				new ExitToMenuThread(this).start();

			} else if (keyCode == -6) {// 左软
				// The items must be set before paint so the menu draws the home-screen entries.
				// previousState is saved so state 6 can return here.
				optionMenu.setItems(selectMenuItems);
				previousState = screenState;
				screenState = 6;
				optionMenu.paint();// 重绘菜单
				optionMenu.paintHeader();// 重绘菜单头
			} else {
				switch (this.getGameAction(keyCode)) {
				case Canvas.UP:// 上
					// The index is clamped at 1, but drawHomeMenu() still runs, so pressing up on the
					// first row simply repaints it unchanged.
					if (menuIndex > 1) {
						menuIndex--;
					}
					drawHomeMenu();
					break;
				case Canvas.DOWN:// 下
					if (menuIndex < 4) {
						menuIndex++;
					}
					drawHomeMenu();
					break;
				case Canvas.FIRE:// 中

					// The centre key starts a different task thread for each home row. Each task
					// receives this canvas and does its work off the event thread.
					if (menuIndex == 2) {// 全部储存
						SaveAllTask saveAllTask = new SaveAllTask(this);
						saveAllTask.start();

					} else if (menuIndex == 1) {// 储存联系人
						ListLoadTask listLoadTask = new ListLoadTask(this);
						listLoadTask.start();

					} else if (menuIndex == 3) {// 还原联系人
						ResumeDownloadTask resumeTask = new ResumeDownloadTask(this);
						Thread thread = new Thread(resumeTask);
						thread.start();

					} else if (menuIndex == 4) {
						// This system property is null when the device has no JSR 75 PIM support.
						// In that case a notice task runs instead of the contact sync.
						String pimVersion = System.getProperty("microedition.pim.version");
						if (pimVersion == null) {// 不支持PIM
							UnsupportedFeatureTask3 unsupportedTask = new UnsupportedFeatureTask3(this);
							Thread thread = new Thread(unsupportedTask);
							thread.start();
						} else {
							// The home screen and footer are repainted before the sync thread
							// starts, so the thread starts from a fresh home screen.
							drawHomeMenu();
							optionMenu.paintFooter();
							SyncContactsTask syncTask = new SyncContactsTask(this);
							Thread thread = new Thread(syncTask);
							thread.start();
						}
					}
					break;
				}
			}
		} else if (screenState == 3) {// 历史记录
			if (keyCode == -7) {// 右软
				screenState = 0;
				new ReturnToMainThread(this).start();
			} else {
				switch (this.getGameAction(keyCode)) {
				case Canvas.UP:// 上
					new StartTaskThread(this).start();
					break;
				case Canvas.DOWN:// 下
					new StopTaskThread(this).start();
					break;
				}
			}
		} else if (screenState == 4) {// 联系人存储
			if (keyCode == -7) {// 右软
				// Leaving the contact list clears its selection first and only then drops
				// listView. This must happen in this order because listView is still used here.
				// The list-page images are also released so they can be garbage collected.
				screenState = 1;
				listView.clearSelection();

				this.upArrowImage = null;
				this.downArrowImage = null;
				this.backSliceImage = null;
				this.blockHeadImage = null;
				this.blockEndImage = null;
				this.blockSliceImage = null;
				this.indicationImage = null;
				this.manImage = null;
				this.womanImage = null;
				this.fullBoxImage = null;
				this.emptyBoxImage = null;

				listView = null;
				drawHomeMenu();
				optionMenu.paintFooter();

			} else if (keyCode == -6) {// 左软
				optionMenu.setItems(markMenuItems);
				optionMenu.paint();// 重绘菜单
				optionMenu.paintHeader();// 重绘菜单头
				previousState = screenState;
				screenState = 6;

			} else {
				switch (this.getGameAction(keyCode)) {
				case Canvas.UP:// 上
					// Every list navigation redraws the whole selectable list afterwards, because
					// scrollUp, scrollDown and toggleSelected change state without painting.
					listView.scrollUp();
					listView.drawSelectableList();
					break;
				case Canvas.DOWN:// 下
					listView.scrollDown();
					listView.drawSelectableList();
					break;
				case Canvas.FIRE:// 中
					listView.toggleSelected();
					listView.drawSelectableList();
					optionMenu.paintFooter();
					break;
				}
			}
		} else if (screenState == 5) {
			// States 5, 7, 11, 13, 18, 24 and 25 share this handling: only the left soft key acts,
			// repainting the home screen and returning to state 1.
			if (keyCode == -6) {// 左软
				this.drawHomeMenu();
				optionMenu.paintFooter();
				screenState = 1;
			}
		} else if (screenState == 6) {// 选项
			if (keyCode == -7) {// 右软
				// The options menu was opened from either the list (4) or home (1). The right soft
				// key repaints that screen before the footer, so the menu overlay is covered.
				if (previousState == 4) {
					screenState = 4;
					listView.drawSelectableList();
					optionMenu.paintFooter();
				} else if (previousState == 1) {
					screenState = 1;
					drawHomeMenu();
					optionMenu.paintFooter();
				}
			} else if (keyCode == -6) {// 左软
				// In state 6 the left soft key and all non-soft keys are passed to the options
				// menu unchanged.
				optionMenu.handleKey(keyCode);
			} else {
				optionMenu.handleKey(keyCode);
			}
		} else if (screenState == 7) {
			if (keyCode == -6) {// 左软
				screenState = 1;
				drawHomeMenu();
				optionMenu.paintFooter();
			}
		} else if (screenState == 8) {// 个人资料
			if (keyCode == -7) {// 右软
				screenState = 0;
				new ResetAndExitThread(this).start();

			} else if (keyCode == -6) {// 左软
				// The left soft key acts on the current profile selection. Option 1 starts a
				// recharge thread. Option 2 enters the password form (state 15) and draws it with
				// drawPasswordForm().
				if (subMenuIndex == 1) {
					PromptRechargeThread rechargeThread = new PromptRechargeThread(this);
					rechargeThread.start();

				} else if (subMenuIndex == 2) {
					screenState = 15;
					drawPasswordForm();
				}

			} else {
				switch (this.getGameAction(keyCode)) {
				// Left and right only move between the two buttons. For example, right on 1 gives
				// 2 and drawProfile() repaints; right on 2 does nothing.
				case Canvas.LEFT:// 左
					if (subMenuIndex == 2) {
						subMenuIndex--;
						drawProfile();

					}
					break;
				case Canvas.RIGHT:// 右
					if (subMenuIndex == 1) {
						subMenuIndex++;
						drawProfile();

					}
					break;
				case Canvas.FIRE:// 中
					if (subMenuIndex == 1) {
						RechargePromptThread rechargePromptThread = new RechargePromptThread(this);
						rechargePromptThread.start();

					} else if (subMenuIndex == 2) {
						screenState = 15;
						drawPasswordForm();
					}
					break;
				}
			}
		} else if (screenState == 10) {
			if (keyCode == -6) {// 左软
				screenState = 4;
				listView.drawSelectableList();
				optionMenu.paintFooter();
			}
		} else if (screenState == 9) {

			// The left soft key sets state 0 and starts the cancel thread; the right soft key goes
			// back to the contact list.
			if (keyCode == -6 || keyCode == -7) {
				if (keyCode == -6) {
					screenState = 0;
					new CancelThread(this).start();

				} else if (keyCode == -7) {
					screenState = 4;

					listView.drawSelectableList();
					optionMenu.paintFooter();
				}
			}

		} else if (screenState == 26) {
			if (keyCode == -6) {// 左软
				screenState = 4;
				listView.drawSelectableList();
				optionMenu.paintFooter();
			}
		} else if (screenState == 11) {

			if (keyCode == -6) {// 左软
				this.drawHomeMenu();
				optionMenu.paintFooter();
				screenState = 1;
			}
		}

		else if (screenState == 12) {

			// Left soft key: stops the scrolling banner, clears AppContext.currentScreen and shows
			// a fresh LoginCanvas. Right soft key: goes back to the home screen.
			if (keyCode == -6) {// 左软
				screenState = 0;
				infoBanner.stop();
				AppContext.currentScreen = null;
				LoginCanvas loginScreen = new LoginCanvas();
				loginScreen.show(1);
			}
			if (keyCode == -7) {// 右软
				screenState = 1;
				drawHomeMenu();
				optionMenu.paintFooter();

			}
		} else if (screenState == 25) {

			if (keyCode == -6) {// 左软
				this.drawHomeMenu();
				optionMenu.paintFooter();
				screenState = 1;
			}
		} else if (screenState == 24) {

			if (keyCode == -6) {// 左软
				this.drawHomeMenu();
				optionMenu.paintFooter();
				screenState = 1;
			}
		} else if (screenState == 13) {

			if (keyCode == -6) {// 左软
				this.drawHomeMenu();
				optionMenu.paintFooter();
				screenState = 1;
			}
		} else if (screenState == 14) {

			// The left soft key runs the new-password submit task. The right soft key abandons it
			// and returns home.
			if (keyCode == -6) {// 左软
				SubmitNewPasswordTask submitNewPasswordTask = new SubmitNewPasswordTask(this);
				Thread thread = new Thread(submitNewPasswordTask);
				thread.start();

			} else if (keyCode == -7) {// 右软
				screenState = 1;
				drawHomeMenu();
				optionMenu.paintFooter();
			}

		} else if (screenState == 15) {// 修改密码输入框

			if (keyCode == -7) {// 右软
				screenState = 8;
				titleBar.setText("个人资料");
				titleBar.draw();
				drawProfile();

			} else {
				switch (this.getGameAction(keyCode)) {
				case Canvas.UP:// 上

					// Navigation on the form. Up from 2–4 moves up one step, and up from 5 jumps
					// straight to 3, since 4 and 5 sit side by side below field 3. Down stops at
					// 4. Left and right only switch between 4 and 5. For example, 5 → up → 3, and
					// 3 → down → 4.
					if (inputFieldIndex > 1 && inputFieldIndex < 5) {
						inputFieldIndex--;
						drawPasswordForm();

					} else if (inputFieldIndex == 5) {
						inputFieldIndex = 3;
						drawPasswordForm();
					}
					break;
				case Canvas.DOWN:// 下
					if (inputFieldIndex < 4) {
						inputFieldIndex++;
						drawPasswordForm();
					}
					break;
				case Canvas.LEFT:// 左
					if (inputFieldIndex == 5) {
						inputFieldIndex--;
						drawPasswordForm();
					}
					break;
				case Canvas.RIGHT:// 右
					if (inputFieldIndex == 4) {
						inputFieldIndex++;
						drawPasswordForm();
					}
					break;
				case Canvas.FIRE:// 中

					switch (inputFieldIndex) {
					case 1:// 输入旧密码
						// 弹出输入框
						AppContext.currentScreen = this;
						inputBox.setString("");
						inputBox.setConstraints(TextField.PASSWORD);
						inputBox.setMaxSize(20);
						AppContext.display.setCurrent(inputBox);
						break;
					case 2:// 新密码
						AppContext.currentScreen = this;
						inputBox.setString("");
						inputBox.setConstraints(TextField.PASSWORD);
						inputBox.setMaxSize(20);
						AppContext.display.setCurrent(inputBox);

						break;
					case 3:// 确认密码
						AppContext.currentScreen = this;
						inputBox.setString("");
						inputBox.setConstraints(TextField.PASSWORD);
						inputBox.setMaxSize(20);
						AppContext.display.setCurrent(inputBox);
						break;
					case 4:// 确认
						ChangePasswordThread changePasswordThread = new ChangePasswordThread(this);
						changePasswordThread.start();
						break;
					case 5:// 重置
						// Clearing all three values and redrawing removes every dot from the form
						// at once.
						oldPassword = null;
						newPassword = null;
						confirmPassword = null;
						drawPasswordForm();
						break;
					}

					break;
				}
			}
		} else if (screenState == 16) {
			if (keyCode == -6) {// 左软
				screenState = 15;
				drawPasswordForm();

			}
		} else if (screenState == 17) {
			if (keyCode == -6) {// 左软
				screenState = 15;
				drawPasswordForm();
			}
		} else if (screenState == 18) {
			if (keyCode == -6) {// 左软
				screenState = 1;
				this.optionMenu.paintFooter();
				drawHomeMenu();
			}
		} else if (screenState == 19) {
			if (keyCode == -6) {// 左软

				ConfirmDeleteTask confirmDeleteTask = new ConfirmDeleteTask(this);
				confirmDeleteTask.start();

			} else if (keyCode == -7) {// 右软
				screenState = 1;
				drawHomeMenu();
				optionMenu.paintFooter();
			}
		} else if (screenState == 20) {
			if (keyCode == -7) {// 右软
				// Shows a cancelling dialog, raises the matching cancel flag and enters state 0,
				// so no further keys are handled here.
				progressDialog.drawDialog(7, 8, "正在取消...");
				contactsCancelled = true;
				screenState = 0;
			}

		} else if (screenState == 21) {
			if (keyCode == -7) {// 右软
				progressDialog.drawDialog(7, 8, "正在取消...");
				uploadSelectedCancelled = true;
				screenState = 0;
			}
		} else if (screenState == 22) {
			if (keyCode == -7) {// 右软
				progressDialog.drawDialog(7, 8, "正在取消...");
				uploadAllCancelled = true;
				screenState = 0;
			}
		} else if (screenState == 23) {
			// The left soft key asks the platform to open a page and then ends the MIDlet. Any
			// exception from either call is swallowed, leaving the canvas in state 23.
			if (keyCode == -6) {// 左软
				try {
					AppContext.midlet.platformRequest("http://portal.example");
					AppContext.midlet.notifyDestroyed();
				} catch (Exception e) {

				}
			}
			if (keyCode == -7) {// 右软
				drawProfile();
				screenState = 8;

			}
		}
	}
	
	// 绘制修改密码界面
	private void drawPasswordForm() {
		titleBar.setText("修改密码");
		titleBar.draw();

		graphics.drawImage(searchAddMenuImage, 0, getHeight() - searchAddMenuImage.getHeight(), Graphics.LEFT | Graphics.TOP);// 绘制底部菜单

		graphics.setColor(255, 255, 255);
		graphics.drawRect(0, topOffset, getWidth(), 246);
		graphics.fillRect(0, topOffset, getWidth(), 246);

		graphics.drawImage(modifyPwdImage, 0, topOffset + 40, Graphics.LEFT | Graphics.TOP);// 修改密码

		// The three highlight rows sit at topOffset + 42, + 74 and + 108. The dot rows sit 5 px
		// lower, at + 47, + 79 and + 113.
		if (inputFieldIndex == 1) {// 输入旧密码
			graphics.drawImage(pwdBarImage, 86, topOffset + 2 + 40, Graphics.LEFT | Graphics.TOP);

		} else if (inputFieldIndex == 2) {// 新密码
			graphics.drawImage(pwdBarImage, 86, topOffset + 2 + 72, Graphics.LEFT | Graphics.TOP);

		} else if (inputFieldIndex == 3) {// 确认密码
			graphics.drawImage(pwdBarImage, 86, topOffset + 2 + 106, Graphics.LEFT | Graphics.TOP);
		} else if (inputFieldIndex == 4) {// 确认
			graphics.drawImage(submitImage, 33, topOffset + 148, Graphics.LEFT | Graphics.TOP);

		} else if (inputFieldIndex == 5) {// 重置
			graphics.drawImage(resetImage, 122, topOffset + 148, Graphics.LEFT | Graphics.TOP);
		}

		if (oldPassword != null && !oldPassword.equals("")) {
			for (int i = 0; i < oldPassword.length(); i++) {
				graphics.drawImage(pwdImage, 88 + i * 10, topOffset + 2 + 45, Graphics.LEFT | Graphics.TOP);
			}
		}

		if (newPassword != null && !newPassword.equals("")) {
			for (int i = 0; i < newPassword.length(); i++) {
				graphics.drawImage(pwdImage, 88 + i * 10, topOffset + 2 + 77, Graphics.LEFT | Graphics.TOP);
			}
		}

		if (confirmPassword != null && !confirmPassword.equals("")) {
			for (int i = 0; i < confirmPassword.length(); i++) {
				graphics.drawImage(pwdImage, 88 + i * 10, topOffset + 2 + 111, Graphics.LEFT | Graphics.TOP);
			}
		}

		graphics.setColor(255, 255, 255);
		graphics.drawRect(218, topOffset + 40, 22, 86);
		graphics.fillRect(218, topOffset + 40, 22, 86);

		// Only the form area is flushed: modifyPwdImage's width, from topOffset down to the screen
		// bottom.
		this.flushGraphics(0, topOffset, modifyPwdImage.getWidth(), this.getHeight() - topOffset);
	}

	// 显示个人资料
	private void drawProfile() {
		graphics.drawImage(personInfoImage, 0, topOffset - 1, Graphics.LEFT | Graphics.TOP);
		graphics.setColor(0, 55, 130);
		String userName = AppContext.serverInfo.label;
		graphics.drawString(userName, 110, topOffset + 9, Graphics.LEFT | Graphics.TOP);
		if (AppContext.serverInfo.values[0] == 255 && AppContext.serverInfo.values[1] == 255 && AppContext.serverInfo.values[2] == 255 && AppContext.serverInfo.values[3] == 255) {
			graphics.drawString("无效的用户类型", 110, topOffset + 45, Graphics.LEFT | Graphics.TOP);

		} else if (AppContext.serverInfo.values[0] == 240 && AppContext.serverInfo.values[1] == 0 && AppContext.serverInfo.values[2] == 240 && AppContext.serverInfo.values[3] == 0) {
			graphics.drawString("永久免费用户类型", 110, topOffset + 45, Graphics.LEFT | Graphics.TOP);

		} else if (AppContext.serverInfo.values[0] == 0 && AppContext.serverInfo.values[1] == 0 && AppContext.serverInfo.values[2] == 0 && AppContext.serverInfo.values[3] == 0) {
			graphics.drawString("免费用户类型", 110, topOffset + 45, Graphics.LEFT | Graphics.TOP);

		} else if (AppContext.serverInfo.values[2] > 0 && AppContext.serverInfo.values[3] > 0) {
			graphics.drawString("按时间计费用户类型", 110, topOffset + 45, Graphics.LEFT | Graphics.TOP);

		} else if (AppContext.serverInfo.values[0] > 0 && AppContext.serverInfo.values[1] > 0) {
			graphics.drawString("按条数计费用户类型", 110, topOffset + 45, Graphics.LEFT | Graphics.TOP);
		} else {
			graphics.drawString("异常用户类型", 110, topOffset + 45, Graphics.LEFT | Graphics.TOP);
		}
		graphics.drawString(AppContext.serverInfo.title, 110, topOffset + 81, Graphics.LEFT | Graphics.TOP);
		graphics.drawString(String.valueOf(AppContext.serverInfo.count) + "龙币", 110, topOffset + 117, Graphics.LEFT | Graphics.TOP);

		if (subMenuIndex == 1) {// 充值选项
			graphics.drawImage(rechargeImage, 32, topOffset + 161, Graphics.LEFT | Graphics.TOP);

		} else if (subMenuIndex == 2) {// 修改密码选项
			graphics.drawImage(changePwdImage, 127, topOffset + 161, Graphics.LEFT | Graphics.TOP);
		}
		this.flushGraphics(0, topOffset, this.getWidth(), 246);
	}

	// 绘制储存联系人主页
	private void drawHomeMenu() {

		graphics.setColor(255, 255, 255);
		graphics.drawRect(0, topOffset, getWidth(), 246);
		graphics.fillRect(0, topOffset, getWidth(), 246);

		for (int i = 0; i < getWidth(); i++) {
			graphics.drawImage(newIndicateImage, i, topOffset + 1 + (menuIndex - 1) * rowHeight, Graphics.LEFT | Graphics.TOP);// 绘制新指示器
		}

		graphics.setColor(highlightRed, highlightGreen, highlightBlue);
		graphics.drawRect(6, topOffset + 33 + (menuIndex - 1) * rowHeight, getWidth() - 12, 20);
		graphics.fillRect(6, topOffset + 33 + (menuIndex - 1) * rowHeight, getWidth() - 12, 20);

		if (menuIndex == 1) {
			graphics.setColor(165, 219, 255);
			graphics.setFont(boldFont);// 加粗字体

			graphics.drawImage(lmIconImage, 6, topOffset + 8, Graphics.LEFT | Graphics.TOP);// 绘制图标
			graphics.drawString("勾选储存联系人", 23, topOffset + 5, Graphics.LEFT | Graphics.TOP);// 绘制文字
			graphics.setFont(smallFont);
			graphics.drawString("induce store linkman", 13, topOffset + 35, Graphics.LEFT | Graphics.TOP);// 绘制英文句子

		} else {
			graphics.setColor(normalRed, normalGreen, normalBlue);
			graphics.setFont(boldFont);// 加粗字体
			graphics.drawImage(lmIconImage, 6, topOffset + 8, Graphics.LEFT | Graphics.TOP);// 绘制图标
			graphics.drawString("勾选储存联系人", 23, topOffset + 5, Graphics.LEFT | Graphics.TOP);// 绘制文字
			graphics.setColor(selectedRed, selectedGreen, selectedBlue);
			graphics.setFont(smallFont);
			graphics.drawString("induce store linkman", 13, topOffset + 35, Graphics.LEFT | Graphics.TOP);// 绘制英文句子
		}

		if (menuIndex == 2) {
			graphics.setColor(165, 219, 255);
			graphics.setFont(boldFont);// 加粗字体

			graphics.drawImage(lmIconImage, 6, topOffset + 8 + rowHeight, Graphics.LEFT | Graphics.TOP);// 绘制图标
			graphics.drawString("立即永久储存所有联系人", 23, topOffset + 5 + rowHeight, Graphics.LEFT | Graphics.TOP);// 绘制文字
			graphics.setFont(smallFont);
			graphics.drawString("immediately store linkman", 13, topOffset + 35 + rowHeight, Graphics.LEFT | Graphics.TOP);// 绘制英文句子

		} else {
			graphics.setColor(normalRed, normalGreen, normalBlue);
			graphics.setFont(boldFont);// 加粗字体
			graphics.drawImage(lmIconImage, 6, topOffset + 8 + rowHeight, Graphics.LEFT | Graphics.TOP);// 绘制图标
			graphics.drawString("立即永久储存所有联系人", 23, topOffset + 5 + rowHeight, Graphics.LEFT | Graphics.TOP);// 绘制文字
			graphics.setColor(selectedRed, selectedGreen, selectedBlue);
			graphics.setFont(smallFont);
			graphics.drawString("immediately store linkman", 13, topOffset + 35 + rowHeight, Graphics.LEFT | Graphics.TOP);// 绘制英文句子

		}

		if (menuIndex == 3) {
			graphics.setColor(165, 219, 255);
			graphics.setFont(boldFont);// 加粗字体

			graphics.drawImage(lmIconImage, 6, topOffset + 8 + (rowHeight << 1), Graphics.LEFT | Graphics.TOP);// 绘制图标
			graphics.drawString("还原下载已储存联系人", 23, topOffset + 5 + (rowHeight << 1), Graphics.LEFT | Graphics.TOP);// 绘制文字
			graphics.setFont(smallFont);
			graphics.drawString("revert linkman", 13, topOffset + 35 + (rowHeight << 1), Graphics.LEFT | Graphics.TOP);// 绘制英文句子

		} else {
			graphics.setColor(normalRed, normalGreen, normalBlue);
			graphics.setFont(boldFont);// 加粗字体
			graphics.drawImage(lmIconImage, 6, topOffset + 8 + (rowHeight << 1), Graphics.LEFT | Graphics.TOP);// 绘制图标
			graphics.drawString("还原下载已储存联系人", 23, topOffset + 5 + (rowHeight << 1), Graphics.LEFT | Graphics.TOP);// 绘制文字
			graphics.setColor(selectedRed, selectedGreen, selectedBlue);
			graphics.setFont(smallFont);
			graphics.drawString("revert linkman", 13, topOffset + 35 + (rowHeight << 1), Graphics.LEFT | Graphics.TOP);// 绘制英文句子
		}
		if (menuIndex == 4) {
			graphics.setColor(165, 219, 255);
			graphics.setFont(boldFont);// 加粗字体

			graphics.drawImage(lmIconImage, 6, topOffset + 8 + rowHeight * 3, Graphics.LEFT | Graphics.TOP);// 绘制图标
			graphics.drawString("获取手机本地联系人", 23, topOffset + 5 + rowHeight * 3, Graphics.LEFT | Graphics.TOP);// 绘制文字
			graphics.setFont(smallFont);
			graphics.drawString("acquire native linkman", 13, topOffset + 35 + rowHeight * 3, Graphics.LEFT | Graphics.TOP);// 绘制英文句子

		} else {
			graphics.setColor(normalRed, normalGreen, normalBlue);
			graphics.setFont(boldFont);// 加粗字体
			graphics.drawImage(lmIconImage, 6, topOffset + 8 + rowHeight * 3, Graphics.LEFT | Graphics.TOP);// 绘制图标
			graphics.drawString("获取手机本地联系人", 23, topOffset + 5 + rowHeight * 3, Graphics.LEFT | Graphics.TOP);// 绘制文字
			graphics.setColor(selectedRed, selectedGreen, selectedBlue);
			graphics.setFont(smallFont);
			graphics.drawString("acquire native linkman", 13, topOffset + 35 + rowHeight * 3, Graphics.LEFT | Graphics.TOP);// 绘制英文句子
		}

		graphics.setColor(192, 193, 194);
		graphics.drawLine(0, topOffset + rowHeight, 240, topOffset + rowHeight);
		graphics.drawLine(0, topOffset + rowHeight + rowHeight, 240, topOffset + rowHeight + rowHeight);
		graphics.drawLine(0, topOffset + rowHeight + (rowHeight << 1), 240, topOffset + rowHeight + (rowHeight << 1));

		this.flushGraphics(0, topOffset, this.getWidth(), 246);

	}

	// 绘制底部选项栏背景条
	private void drawMenuBar() {
		graphics.drawImage(menuBackImage, 0, topOffset + 247, Graphics.LEFT | Graphics.TOP);
		this.flushGraphics(0, topOffset + 247, this.getWidth(), menuBackImage.getHeight());
	}

	// 跳转到各页面
	public final void showScreen(int screenID) {
		this.screenState = screenID;
		if (this.screenState == 2) {// 数据统计
			infoBanner.draw();
			infoBanner.setAutoFlush(true);
			infoBanner.start();
			titleBar.setText("数据统计");
			titleBar.draw();

			// canvas is just this. The statistics page draws a framed block with a highlight band
			// at topOffset + 48, holding the stored-contact count and the last save time.
			MainCanvas2 canvas = this;
			canvas.graphics.setColor(0xffffff);
			canvas.graphics.drawRect(0, canvas.topOffset, canvas.getWidth(), 246);
			canvas.graphics.fillRect(0, canvas.topOffset, canvas.getWidth(), 246);

			// 绘制文字边框
			canvas.graphics.setColor(canvas.frameRed, canvas.frameGreen, canvas.frameBlue);
			canvas.graphics.drawRect(0, canvas.topOffset + 1, canvas.getWidth(), 74);
			canvas.graphics.fillRect(0, canvas.topOffset + 1, canvas.getWidth(), 74);

			// 绘制边框高亮
			canvas.graphics.setColor(canvas.highlightRed, canvas.highlightGreen, canvas.highlightBlue);
			canvas.graphics.drawRect(6, canvas.topOffset + 48, canvas.getWidth() - 12, 20);
			canvas.graphics.fillRect(6, canvas.topOffset + 48, canvas.getWidth() - 12, 20);

			canvas.graphics.setColor(165, 219, 255);
			canvas.graphics.setFont(canvas.boldFont);// 加粗字体

			canvas.graphics.drawString("已储存联系人" + AppContext.statistics.contactCount + "个", 13, canvas.topOffset + 23, Graphics.LEFT | Graphics.TOP);// 绘制文字
			canvas.graphics.setFont(canvas.smallFont);
			canvas.graphics.drawString("最后保存时间:" + AppContext.statistics.lastSaveTime, 13, canvas.topOffset + 50, Graphics.LEFT | Graphics.TOP);// 绘制保存时间

			canvas.flushGraphics(0, canvas.topOffset, canvas.getWidth(), 246);
			drawMenuBar();
			AppContext.display.setCurrent(this);

		} else if (this.screenState == 1) {// 首页
			infoBanner.draw();
			infoBanner.setAutoFlush(true);
			infoBanner.start();
			titleBar.setText("永久储存");
			titleBar.draw();
			drawHomeMenu();
			optionMenu.paintFooter();
			AppContext.display.setCurrent(this);

		} else if (this.screenState == 3) {// 历史记录
			// A new ListScroller is built on every entry to the history page, sized from y = 27
			// for 270 px and filled from AppContext.history.
			historyList = new ListScroller(this, graphics);
			historyList.init(0, 27, this.getWidth(), 270, 75);// 初始化历史列表
			historyList.setScrollStep(6);
			historyList.setItems(AppContext.history);
			infoBanner.draw();
			titleBar.setText("历史操作");
			titleBar.draw();
			historyList.redraw();
			drawMenuBar();
			AppContext.display.setCurrent(this);
		} else if (this.screenState == 8) {// 个人资料
			// The profile and password-form images are reloaded every time the profile page opens.
			// A load failure is ignored and leaves that image and every later one unset.
			try {
				personInfoImage = Image.createImage("/image/personInfo.png");
				rechargeImage = Image.createImage("/image/chongzhi.png");
				changePwdImage = Image.createImage("/image/changepwd_yellow.png");
				modifyPwdImage = Image.createImage("/image/modifyPwd.png");
				submitImage = Image.createImage("/image/submit_yellow.png");
				resetImage = Image.createImage("/image/reset_yellow.png");
			} catch (Exception e) {

			}
			infoBanner.draw();
			infoBanner.setAutoFlush(true);
			infoBanner.start();
			titleBar.setText("个人资料");
			titleBar.draw();
			drawProfile();
			AppContext.display.setCurrent(this);
		}
	}

	/**
	 * MIDP calls this when the canvas becomes visible again, for example after the password
	 * TextBox is dismissed. Full-screen mode is reapplied. In state 15, the trimmed text goes into
	 * the field chosen by inputFieldIndex. Blank or whitespace-only input keeps the earlier value;
	 * for example, entering "  " after "abc" leaves "abc". The box is then cleared and
	 * drawPasswordForm() redraws the form.
	 */
	protected final void showNotify() {
		this.setFullScreenMode(true);
		if (screenState == 15) {
			if (inputFieldIndex == 1) {
				if (!inputBox.getString().trim().equals("")) {
					oldPassword = inputBox.getString().trim();
				}
				inputBox.setString("");
				drawPasswordForm();

			} else if (inputFieldIndex == 2) {
				if (!inputBox.getString().trim().equals("")) {
					newPassword = inputBox.getString().trim();
				}
				inputBox.setString("");
				drawPasswordForm();

			} else if (inputFieldIndex == 3) {
				if (!inputBox.getString().trim().equals("")) {
					confirmPassword = inputBox.getString().trim();
				}
				inputBox.setString("");
				drawPasswordForm();
			}
		}
	}

	// 供各任务线程访问
	static int setScreenState(MainCanvas2 c, int state) { c.screenState = state; return state; }

	static void redrawMainMenu(MainCanvas2 c) { c.drawHomeMenu(); }

	static int getMenuIndex(MainCanvas2 c) { return c.menuIndex; }

	static MessageDialog getProgressDialog(MainCanvas2 c) { return c.progressDialog; }

	static DialogBox getProgressBar(MainCanvas2 c) { return c.progressBar; }

	static ScrollMenu getOptionMenu(MainCanvas2 c) { return c.optionMenu; }

	static ContactListView getListView(MainCanvas2 c) { return c.listView; }

	static ContactListView setListView(MainCanvas2 c, ContactListView view) { c.listView = view; return view; }

	static ListScroller getHistoryList(MainCanvas2 c) { return c.historyList; }

	static ScrollingBanner getInfoBanner(MainCanvas2 c) { return c.infoBanner; }

	static Graphics getBufferGraphics(MainCanvas2 c) { return c.graphics; }

	static String getOldPassword(MainCanvas2 c) { return c.oldPassword; }

	static String getNewPassword(MainCanvas2 c) { return c.newPassword; }

	static String getConfirmPassword(MainCanvas2 c) { return c.confirmPassword; }

	static TextBox getInputBox(MainCanvas2 c) { return c.inputBox; }

	static Command getOkCommand(MainCanvas2 c) { return c.okCommand; }

	static Command getBackCommand(MainCanvas2 c) { return c.backCommand; }

	static boolean isContactsCancelled(MainCanvas2 c) { return c.contactsCancelled; }

	static boolean setContactsCancelled(MainCanvas2 c, boolean value) { c.contactsCancelled = value; return value; }

	// 状态21(上传所选联系人)的取消标志
	static boolean isUploadSelectedCancelled(MainCanvas2 c) { return c.uploadSelectedCancelled; }

	static boolean setUploadSelectedCancelled(MainCanvas2 c, boolean value) { c.uploadSelectedCancelled = value; return value; }

	static boolean isUploadAllCancelled(MainCanvas2 c) { return c.uploadAllCancelled; }

	static boolean setUploadAllCancelled(MainCanvas2 c, boolean value) { c.uploadAllCancelled = value; return value; }

	// 联系人列表页图片
	static Image getUpArrowImage(MainCanvas2 c) { return c.upArrowImage; }
	static Image setUpArrowImage(MainCanvas2 c, Image image) { c.upArrowImage = image; return image; }
	static Image getDownArrowImage(MainCanvas2 c) { return c.downArrowImage; }
	static Image setDownArrowImage(MainCanvas2 c, Image image) { c.downArrowImage = image; return image; }
	static Image getBackSliceImage(MainCanvas2 c) { return c.backSliceImage; }
	static Image setBackSliceImage(MainCanvas2 c, Image image) { c.backSliceImage = image; return image; }
	static Image getBlockHeadImage(MainCanvas2 c) { return c.blockHeadImage; }
	static Image setBlockHeadImage(MainCanvas2 c, Image image) { c.blockHeadImage = image; return image; }
	static Image getBlockEndImage(MainCanvas2 c) { return c.blockEndImage; }
	static Image setBlockEndImage(MainCanvas2 c, Image image) { c.blockEndImage = image; return image; }
	static Image getBlockSliceImage(MainCanvas2 c) { return c.blockSliceImage; }
	static Image setBlockSliceImage(MainCanvas2 c, Image image) { c.blockSliceImage = image; return image; }
	static Image getIndicationImage(MainCanvas2 c) { return c.indicationImage; }
	static Image setIndicationImage(MainCanvas2 c, Image image) { c.indicationImage = image; return image; }
	static Image getManImage(MainCanvas2 c) { return c.manImage; }
	static Image setManImage(MainCanvas2 c, Image image) { c.manImage = image; return image; }
	static Image getWomanImage(MainCanvas2 c) { return c.womanImage; }
	static Image setWomanImage(MainCanvas2 c, Image image) { c.womanImage = image; return image; }
	static Image getFullBoxImage(MainCanvas2 c) { return c.fullBoxImage; }
	static Image setFullBoxImage(MainCanvas2 c, Image image) { c.fullBoxImage = image; return image; }
	static Image getEmptyBoxImage(MainCanvas2 c) { return c.emptyBoxImage; }
	static Image setEmptyBoxImage(MainCanvas2 c, Image image) { c.emptyBoxImage = image; return image; }

	// 个人资料页图片
	static Image clearPersonInfoImage(MainCanvas2 c, Image image) { c.personInfoImage = image; return image; }
	static Image clearRechargeImage(MainCanvas2 c, Image image) { c.rechargeImage = image; return image; }
	static Image clearChangePwdImage(MainCanvas2 c, Image image) { c.changePwdImage = image; return image; }
	static Image clearModifyPwdImage(MainCanvas2 c, Image image) { c.modifyPwdImage = image; return image; }
	static Image clearSubmitImage(MainCanvas2 c, Image image) { c.submitImage = image; return image; }
	static Image clearResetImage(MainCanvas2 c, Image image) { c.resetImage = image; return image; }
}
