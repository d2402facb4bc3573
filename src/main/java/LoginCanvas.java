/*
 * Runs the login and registration screens of a full-screen GameCanvas, drawing both forms into one
 * shared Graphics and reacting to soft keys and direction keys. A screenState value chooses which
 * form or pending dialog the keys act on, and menuIndex or registerMenuIndex marks the focused
 * item within each form. Text entry goes through one shared TextBox: a key opens it for the
 * focused field, and when the canvas is shown again showNotify copies the trimmed text into that
 * field and repaints. Login, register and message work runs on separate task objects, which reach
 * the canvas's private state through the static accessors at the end.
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

public final class LoginCanvas extends GameCanvas
{
    /**
     * Header strip across the top; its title switches between the login and register captions when
     * the screen changes.
     */
    private Banner titleBar;
    /**
     * Scrolling strip below the header; show activates and starts it.
     */
    private ScrollingBanner scrollingBanner;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Set when the user cancels a pending request in state 7 or 10; other classes read it through
     * isCancelled and clear it through resetCancelled.
     */
    private boolean cancelled = false;
    /**
     * Solid bar drawn behind whichever text field has focus, so it acts as the focus marker for
     * text fields.
     */
    private Image fieldBackground;
    private Image loginImage;
    private Image loginButtonHighlight;
    private Image registerButtonHighlight;
    private Image fullBox;
    private Image emptyBox;
    private Image checkboxHighlight;
    private Image passwordDot;
    private Image registerImage;
    private Image registerHelpHighlight;
    private Image headImage;
    private Image background;
    private Image speakerIcon;
    /**
     * Obtained once from getGraphics and shared with titleBar, scrollingBanner and messageDialog;
     * drawing into it shows nothing until flushGraphics is called.
     */
    private Graphics graphics;
    /**
     * One TextBox serves every prompt on both forms; each prompt resets its size, title, text and
     * constraints before showing it, so settings from one field never carry into the next.
     */
    private TextBox inputBox = new TextBox("", "", 24, TextField.ANY);
    private Command okCommand = new Command("确认", Command.OK, 1);
    private Command backCommand = new Command("后退", Command.BACK, 2);
    /**
     * Receives okCommand and backCommand events from inputBox and is given this canvas.
     */
    private CommandListener commandListener = new InputCommandListener2(this);
    /**
     * Dialog drawn over the canvas; the cancel handling in keyPressed reuses it to show a
     * cancelling notice.
     */
    private MessageDialog messageDialog;
    /**
     * Focused login item: 1 username, 2 password, 3 login button, 4 register button, 5 auto-login
     * box, 6 remember-password box. It is kept while the register form is open, so returning
     * restores the old focus.
     */
    private int menuIndex = 1;
    /**
     * Focused register item: 1 to 4 are the username, password, confirm and email fields, 5 the
     * register button, 6 the help item.
     */
    private int registerMenuIndex = 1;
    private boolean autoLogin;
    private boolean rememberPassword;
    /**
     * 0 makes keyPressed ignore every key; this class itself only assigns 0, 1 and 2, and the
     * dialog states 3 to 13 are entered through setScreenState.
     */
    private int screenState = 0; // 1 = login form, 2 = register form
    /**
     * Login credentials; drawLoginFields prints them and other classes read them through
     * getUsername and getPassword.
     */
    private String username;
    private String password;
    /**
     * Registration inputs, filled one at a time by showNotify; only username, password and
     * confirmation are required before a register task starts.
     */
    private String regUsername;
    private String regPassword;
    private String regPasswordConfirm;
    private String regEmail;
    /**
     * Only read and written through getLoginDialog and setLoginDialog.
     */
    private DialogBox loginDialog;

    /**
     * Prepares the canvas by loading saved login settings, images, header, scrolling strip, input
     * box and dialog; nothing is shown until show is called.
     */
    public LoginCanvas()
    {
        // Passing false keeps normal key events, so keyPressed receives every key.
        super(false);
        setFullScreenMode(true);
        this.graphics = getGraphics();
        this.graphics.setFont(this.font);

        // Initialize login state from saved config
        this.autoLogin = AppContext.autoLogin;
        // autoLogin mirrors AppContext.autoLogin and rememberPassword mirrors AppContext.rememberPassword;
        // the toggles in keyPressed write the same pair back, so both sides stay equal.
        this.rememberPassword = AppContext.rememberPassword;

        // With remember-password set, the saved name and password are restored; the name also goes
        // into inputBox because showNotify reads the box into username on the first show while
        // menuIndex is 1.
        if(AppContext.rememberPassword)
        {
            String savedUser = AppContext.userName;
            this.username = savedUser;
            this.inputBox.setString(savedUser);
            this.password = AppContext.passwordHash;
        }

        try
        {
            // Create dark blue field background (130x17)
            this.fieldBackground = Image.createImage(130, 17);
            Graphics gc = this.fieldBackground.getGraphics();
            gc.setColor(0x0047A2);
            gc.fillRect(0, 0, this.fieldBackground.getWidth(), this.fieldBackground.getHeight());

            this.headImage = Image.createImage("/image/head.png");
            this.background = Image.createImage("/image/mqbk.png");
            this.speakerIcon = Image.createImage("/image/mqspeaker.png");
            this.passwordDot = Image.createImage("/image/pwdImage.png");
            this.loginImage = Image.createImage("/image/login.png");

            this.registerImage = Image.createImage("/image/register.png");
            this.registerHelpHighlight = Image.createImage("/image/register_help_yellow.png");

            this.loginButtonHighlight = Image.createImage("/image/login_login_yellow.png");
            this.registerButtonHighlight = Image.createImage("/image/login_register_yellow.png");

            this.fullBox = Image.createImage("/image/fullBox.png");
            this.emptyBox = Image.createImage("/image/emptyBox.png");

            this.checkboxHighlight = Image.createImage("/image/login_yellow.png");
        }
        catch(Exception e)
        {
        }

        // Initialize login banner
        this.titleBar = new Banner(this, this.graphics, "登录 Login");
        this.titleBar.setImage(this.headImage);
        this.titleBar.resetOrigin(0, 0);
        this.titleBar.setFont(this.font);
        this.titleBar.setSize(this.getWidth(), this.headImage.getHeight());
        this.titleBar.setColor(0, 155, 255);
        this.titleBar.setTextOffset(109, 5);

        this.scrollingBanner = new ScrollingBanner(this, this.graphics);
        this.scrollingBanner.setImage(this.background);
        this.scrollingBanner.setOverlayImage(this.speakerIcon);
        // The scrolling strip sits at y 26, between the header and the form area that redraw
        // repaints from y 49 down.
        this.scrollingBanner.setOrigin(0, 26);
        this.scrollingBanner.setTextOffsetY(2);
        this.scrollingBanner.setColor(255, 255, 255);

        this.inputBox.addCommand(this.okCommand);
        this.inputBox.addCommand(this.backCommand);
        this.inputBox.setCommandListener(this.commandListener);

        this.messageDialog = new MessageDialog(this, this.graphics);
    }

    /**
     * screenState must be 1 before redraw, since redraw paints nothing for other states; the
     * header and scrolling strip are then painted on top of the fresh form.
     */
    public final void show(int loginMode)
    {
        // Always start at the login form
        this.screenState = 1;
        this.setFullScreenMode(true);
        this.redraw();
        this.titleBar.draw();
        this.scrollingBanner.draw();
        this.scrollingBanner.setAutoFlush(true);
        this.scrollingBanner.start();
        // Making the canvas current comes last; it triggers showNotify, which reads inputBox into
        // the focused field and paints again.
        AppContext.display.setCurrent(this);
    }

    /**
     * Dispatches a key by screenState: on the two forms the soft keys act and direction keys move
     * focus, while in states 3 to 13 one soft key closes or cancels the pending dialog. In state
     * 0, or any other value, the key is dropped.
     */
    protected final void keyPressed(int keyCode)
    {
        // Screen 1: Login form
        if(this.screenState == 1)
        {
            // Right soft key
            if(keyCode == -7)
            {
                // Setting 0 first makes further keys ignored while ReturnToMenuThread runs.
                this.screenState = 0;
                new ReturnToMenuThread(this).start();
                return;
            }

            if(keyCode == -6) // Left soft key - select menu item
            {
                // The left soft key does the same as FIRE below, but starts different task classes
                // for login, empty input and the logged-in register branch; a change to one path
                // has to be copied into the other.
                switch(this.menuIndex)
                {
                case 1:
                    // Username field - open input dialog
                    this.inputBox.setMaxSize(24);
                    this.inputBox.setTitle("请输入用户名");
                    if(this.username != null && !this.username.equals(""))
                    {
                        this.inputBox.setString(this.username);
                    }
                    this.inputBox.setConstraints(TextField.ANY);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 2:
                    // Password field - open input dialog
                    this.inputBox.setMaxSize(20);
                    this.inputBox.setTitle("请输入密码");
                    // The box is emptied, so a password is always typed anew and the stored one is
                    // never shown in it.
                    this.inputBox.setString("");
                    this.inputBox.setConstraints(TextField.PASSWORD);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 3:
                    // Login button - perform login
                    if(this.username == null || this.username.equals("") ||
                            this.password == null || this.password.equals(""))
                    {
                        EmptyCredentialsTask emptyTask = new EmptyCredentialsTask(this);
                        new Thread(emptyTask).start();
                        return;
                    }
                    LoginTask loginTask = new LoginTask(this);
                    new Thread(loginTask).start();
                    return;
                case 4:
                    // Register button
                    if(!AppContext.loggedIn)
                    {
                        // The break leaves the switch and the method returns; registerMenuIndex
                        // keeps its last value, so the register form reopens on the same item.
                        this.screenState = 2;
                        this.titleBar.setText("注册Register");
                        this.titleBar.draw();
                        this.redraw();
                        break;
                    }
                    else
                    {
                        new RegisterPromptThread(this).start();
                        return;
                    }
                case 5:
                    // Auto-login toggle
                    this.autoLogin = !this.autoLogin;
                    if(this.autoLogin && !this.rememberPassword)
                    {
                        this.rememberPassword = true;
                    }
                    AppContext.autoLogin = this.autoLogin;
                    AppContext.rememberPassword = this.rememberPassword;
                    this.redraw();
                    break;
                case 6:
                    // Remember password toggle; turning it off turns auto-login off too
                    this.rememberPassword = !this.rememberPassword;
                    if(!this.rememberPassword && this.autoLogin)
                    {
                        this.autoLogin = false;
                    }
                    AppContext.autoLogin = this.autoLogin;
                    AppContext.rememberPassword = this.rememberPassword;
                    this.redraw();
                    break;
                }
                return;
            }

            // Focus moves over a grid: items 1 and 2 are single rows, 3 and 4 share a row, and 5
            // and 6 share the row below; a move off the grid edge leaves focus unchanged.
            switch(this.getGameAction(keyCode))
            {
            case Canvas.UP:
                // UP: 2 goes to 1, 3 or 4 go to 2, 5 or 6 go to the item above them (6 becomes 4),
                // and 1 stays put.
                if(this.menuIndex == 2)
                {
                    this.menuIndex--;
                }
                else if(this.menuIndex != 3 && this.menuIndex != 4)
                {
                    if(this.menuIndex == 5 || this.menuIndex == 6)
                    {
                        this.menuIndex -= 2;
                    }
                }
                else
                {
                    this.menuIndex = 2;
                }
                this.redraw();
                break;

            case Canvas.LEFT:
                // LEFT and RIGHT only move within the paired rows: 4 to 3 and 6 to 5, or 3 to 4
                // and 5 to 6.
                if(this.menuIndex == 4)
                {
                    this.menuIndex--;
                }
                else if(this.menuIndex == 6)
                {
                    this.menuIndex--;
                }
                this.redraw();
                break;

            case Canvas.RIGHT:
                if(this.menuIndex == 3 || this.menuIndex == 5)
                {
                    this.menuIndex++;
                }
                this.redraw();
                break;

            case Canvas.DOWN:
                // DOWN: 1 and 2 step to the next item, 3 and 4 drop two to the box below them (4
                // becomes 6), and 5 and 6 stay.
                if(this.menuIndex == 1 || this.menuIndex == 2)
                {
                    this.menuIndex++;
                }
                else if(this.menuIndex == 3 || this.menuIndex == 4)
                {
                    this.menuIndex += 2;
                }
                this.redraw();
                break;

            // FIRE repeats the left soft key actions for the focused item.
            case Canvas.FIRE:
                switch(this.menuIndex)
                {
                case 1:
                    // Username field
                    this.inputBox.setMaxSize(24);
                    this.inputBox.setTitle("请输入用户名");
                    if(this.username != null && !this.username.equals(""))
                    {
                        this.inputBox.setString(this.username);
                    }
                    this.inputBox.setConstraints(TextField.ANY);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 2:
                    // Password field
                    this.inputBox.setMaxSize(20);
                    this.inputBox.setTitle("请输入密码");
                    this.inputBox.setString("");
                    this.inputBox.setConstraints(TextField.PASSWORD);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 3:
                    // Login button
                    if(this.username == null || this.username.equals("") ||
                            this.password == null || this.password.equals(""))
                    {
                        // This path uses EmptyPasswordTask and LoginWorker where the soft-key
                        // path uses EmptyCredentialsTask and LoginTask.
                        EmptyPasswordTask emptyPwdTask = new EmptyPasswordTask(this);
                        new Thread(emptyPwdTask).start();
                        return;
                    }
                    LoginWorker loginSelectTask = new LoginWorker(this);
                    new Thread(loginSelectTask).start();
                    return;
                case 4:
                    // Register button
                    if(!AppContext.loggedIn)
                    {
                        this.screenState = 2;
                        this.titleBar.setText("注册Register");
                        this.titleBar.draw();
                        this.redraw();
                        break;
                    }
                    else
                    {
                        new RegisterTask2(this).start();
                        return;
                    }
                case 5:
                    // Auto-login toggle
                    this.autoLogin = !this.autoLogin;
                    if(this.autoLogin && !this.rememberPassword)
                    {
                        this.rememberPassword = true;
                    }
                    AppContext.autoLogin = this.autoLogin;
                    AppContext.rememberPassword = this.rememberPassword;
                    this.redraw();
                    break;
                case 6:
                    // Remember password toggle; turning it off turns auto-login off too
                    this.rememberPassword = !this.rememberPassword;
                    if(!this.rememberPassword && this.autoLogin)
                    {
                        this.autoLogin = false;
                    }
                    AppContext.autoLogin = this.autoLogin;
                    AppContext.rememberPassword = this.rememberPassword;
                    this.redraw();
                    break;
                }
                break;
            }
            return;
        }

        // Screen 2: Register form
        if(this.screenState == 2)
        {
            // Right soft key = back to login
            if(keyCode == -7)
            {
                // Back to the login form: the header title is restored and the form repainted,
                // while typed registration values are kept.
                this.screenState = 1;
                this.titleBar.setText("登录 Login");
                this.titleBar.draw();
                this.redraw();
                return;
            }

            if(keyCode == -6) // Left soft key
            {
                switch(this.registerMenuIndex)
                {
                case 1:
                    // Username
                    this.inputBox.setMaxSize(24);
                    this.inputBox.setTitle("请输入用户名");
                    // As on the login form, a non-empty registration name is placed in the box for
                    // editing.
                    if(this.regUsername != null && !this.regUsername.equals(""))
                    {
                        this.inputBox.setString(this.regUsername);
                    }
                    this.inputBox.setConstraints(TextField.ANY);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 2:
                    // Password
                    this.inputBox.setMaxSize(20);
                    this.inputBox.setTitle("请输入密码");
                    this.inputBox.setString("");
                    this.inputBox.setConstraints(TextField.PASSWORD);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 3:
                    // Confirm password
                    this.inputBox.setMaxSize(20);
                    this.inputBox.setTitle("请再次输入密码");
                    this.inputBox.setString("");
                    this.inputBox.setConstraints(TextField.PASSWORD);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 4:
                    // Email
                    this.inputBox.setMaxSize(24);
                    this.inputBox.setTitle("请输入邮箱");
                    this.inputBox.setString("");
                    this.inputBox.setConstraints(TextField.EMAILADDR);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 5:
                    // Register button
                    if(this.regUsername == null || this.regUsername.equals("") ||
                            this.regPassword == null || this.regPassword.equals("") ||
                            this.regPasswordConfirm == null || this.regPasswordConfirm.equals(""))
                    {
                        EmptyRegisterFieldsTask emptyFieldsTask = new EmptyRegisterFieldsTask(this);
                        new Thread(emptyFieldsTask).start();
                        return;
                    }
                    if(!this.regPassword.equals(this.regPasswordConfirm))
                    {
                        PasswordMismatchTask mismatchTask = new PasswordMismatchTask(this);
                        new Thread(mismatchTask).start();
                        return;
                    }
                    if(this.regPassword.length() < 6)
                    {
                        ShortPasswordThread lengthTask = new ShortPasswordThread(this);
                        lengthTask.start();
                        return;
                    }
                    // All checks passed; registration runs on its own thread so the key handler
                    // returns at once.
                    RegisterTask regTask = new RegisterTask(this);
                    new Thread(regTask).start();
                    break;
                }
                return;
            }

            // Register focus is a column of items 1 to 4 above a row holding 5 and 6.
            switch(this.getGameAction(keyCode))
            {
            case Canvas.UP:
                // UP from 5 or 6 goes to 4, the email field; UP from 1 does nothing.
                if(this.registerMenuIndex == 2 || this.registerMenuIndex == 3 || this.registerMenuIndex == 4)
                {
                    this.registerMenuIndex--;
                }
                else if(this.registerMenuIndex == 5 || this.registerMenuIndex == 6)
                {
                    this.registerMenuIndex = 4;
                }
                this.redraw();
                break;

            case Canvas.DOWN:
                // DOWN from 4 reaches 5, the register button; 5 and 6 stay.
                if(this.registerMenuIndex == 1 || this.registerMenuIndex == 2 ||
                        this.registerMenuIndex == 3 || this.registerMenuIndex == 4)
                {
                    this.registerMenuIndex++;
                }
                this.redraw();
                break;

            case Canvas.LEFT:
                if(this.registerMenuIndex == 6)
                {
                    this.registerMenuIndex--;
                }
                this.redraw();
                break;

            case Canvas.RIGHT:
                if(this.registerMenuIndex == 5)
                {
                    this.registerMenuIndex++;
                }
                this.redraw();
                break;

            case Canvas.FIRE:
                // Same actions as the left soft key, but the register branch uses
                // EmptyAccountPasswordTask, PasswordMismatchTask, ShortPasswordThread and
                // RegisterWithRetryTask.
                switch(this.registerMenuIndex)
                {
                case 1:
                    this.inputBox.setMaxSize(24);
                    this.inputBox.setTitle("请输入用户名");
                    if(this.regUsername != null && !this.regUsername.equals(""))
                    {
                        this.inputBox.setString(this.regUsername);
                    }
                    this.inputBox.setConstraints(TextField.ANY);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 2:
                    this.inputBox.setMaxSize(20);
                    this.inputBox.setTitle("请输入密码");
                    this.inputBox.setString("");
                    this.inputBox.setConstraints(TextField.PASSWORD);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 3:
                    this.inputBox.setMaxSize(20);
                    this.inputBox.setTitle("请再次输入密码");
                    this.inputBox.setString("");
                    this.inputBox.setConstraints(TextField.PASSWORD);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 4:
                    this.inputBox.setMaxSize(24);
                    this.inputBox.setTitle("请输入邮箱");
                    this.inputBox.setString("");
                    this.inputBox.setConstraints(TextField.EMAILADDR);
                    AppContext.display.setCurrent(this.inputBox);
                    break;
                case 5:
                    // Register button - validate and submit
                    if(this.regUsername == null || this.regUsername.equals("") ||
                            this.regPassword == null || this.regPassword.equals("") ||
                            this.regPasswordConfirm == null || this.regPasswordConfirm.equals(""))
                    {
                        EmptyAccountPasswordTask emptyTask = new EmptyAccountPasswordTask(this);
                        new Thread(emptyTask).start();
                        return;
                    }
                    if(!this.regPassword.equals(this.regPasswordConfirm))
                    {
                        PasswordMismatchTask mismatchTask = new PasswordMismatchTask(this);
                        new Thread(mismatchTask).start();
                        return;
                    }
                    if(this.regPassword.length() < 6)
                    {
                        ShortPasswordThread shortPwdThread = new ShortPasswordThread(this);
                        shortPwdThread.start();
                        return;
                    }
                    new Thread(new RegisterWithRetryTask(this)).start();
                    break;
                }
                break;
            }
            return;
        }

        // Each dialog state waits for one soft key: 3, 9 and 11 go back to the login form and 4,
        // 5, 6 and 8 back to the register form on the left soft key; other keys are ignored.
        if(this.screenState != 0)
        {
            if(this.screenState == 3)
            {
                if(keyCode == -6)
                {
                    this.screenState = 1;
                    this.redraw();
                }
                return;
            }

            if(this.screenState == 4)
            {
                if(keyCode == -6)
                {
                    this.screenState = 2;
                    this.redraw();
                }
                return;
            }

            if(this.screenState == 5)
            {
                if(keyCode == -6)
                {
                    this.screenState = 2;
                    this.redraw();
                }
                return;
            }

            if(this.screenState == 6)
            {
                if(keyCode == -6)
                {
                    this.screenState = 2;
                    this.redraw();
                }
                return;
            }

            if(this.screenState == 7)
            {
                // Cancelling sets cancelled so other code can see it through isCancelled, and sets
                // screenState 0 so further keys are ignored.
                if(keyCode == -7) // Cancel button
                {
                    this.screenState = 0;
                    this.cancelled = true;
                    this.messageDialog.drawDialog(7, 8, "正在取消...");
                }
                return;
            }

            if(this.screenState == 8)
            {
                if(keyCode == -6)
                {
                    this.screenState = 2;
                    this.redraw();
                }
                return;
            }

            if(this.screenState == 9)
            {
                if(keyCode == -6)
                {
                    this.screenState = 1;
                    this.titleBar.setText("登录 Login");
                    this.titleBar.draw();
                    this.redraw();
                }
                return;
            }

            if(this.screenState == 10)
            {
                if(keyCode == -7) // Cancel button
                {
                    this.screenState = 0;
                    this.cancelled = true;
                    this.messageDialog.drawDialog(7, 8, "正在取消...");
                }
                return;
            }

            if(this.screenState == 11)
            {
                if(keyCode == -6)
                {
                    this.screenState = 1;
                    this.redraw();
                }
                return;
            }

            if(this.screenState == 12)
            {
                // screenState is cleared before ResetThread starts so keys are ignored while it
                // runs.
                if(keyCode == -6)
                {
                    this.screenState = 0;
                    ResetThread resetThread = new ResetThread(this);
                    resetThread.start();
                }
                return;
            }

            if(this.screenState == 13)
            {
                // Left soft key drops the network connection and opens the register form; right
                // soft key returns to the login form without disconnecting.
                if(keyCode == -6)
                {
                    NetworkConnection.disconnect();
                    this.screenState = 2;
                    this.titleBar.setText("注册Register");
                    this.titleBar.draw();
                    this.redraw();
                }
                else if(keyCode == -7)
                {
                    this.screenState = 1;
                    this.redraw();
                }
                return;
            }
        }
    }

    /**
     * Repaints the form area below y 49 for the current screen: clears it to white, draws the form
     * image, highlights the focused item, then draws the field contents. Only states 1 and 2
     * paint, but every state still ends in the flush.
     */
    private void redraw()
    {
        if(this.screenState == 1)
        {
            // Login form
            this.graphics.setColor(255, 255, 255);
            this.graphics.fillRect(0, 49, this.getWidth(), this.getHeight() - 49);
            // The anchor makes x and y the image's top-left corner.
            this.graphics.drawImage(this.loginImage, 0, 49, Graphics.TOP | Graphics.LEFT);

            // Each focus has its own highlight, either the bar behind a text field or an image
            // over a button or checkbox; the field contents are drawn after it so text stays on
            // top.
            switch(this.menuIndex)
            {
            case 1:
                this.graphics.drawImage(this.fieldBackground, 69, 88, Graphics.TOP | Graphics.LEFT);
                this.drawLoginFields();
                break;
            case 2:
                this.graphics.drawImage(this.fieldBackground, 69, 119, Graphics.TOP | Graphics.LEFT);
                this.drawLoginFields();
                break;
            case 3:
                this.graphics.drawImage(this.loginButtonHighlight, 30, 153, Graphics.TOP | Graphics.LEFT);
                this.drawLoginFields();
                break;
            case 4:
                this.graphics.drawImage(this.registerButtonHighlight, 126, 153, Graphics.TOP | Graphics.LEFT);
                this.drawLoginFields();
                break;
            case 5:
                this.graphics.drawImage(this.checkboxHighlight, 27, 201, Graphics.TOP | Graphics.LEFT);
                this.drawLoginFields();
                break;
            case 6:
                this.graphics.drawImage(this.checkboxHighlight, 125, 201, Graphics.TOP | Graphics.LEFT);
                this.drawLoginFields();
                break;
            }
        }
        else if(this.screenState == 2)
        {
            // Register form
            this.graphics.setColor(255, 255, 255);
            this.graphics.fillRect(0, 49, this.getWidth(), this.getHeight() - 49);
            this.graphics.drawImage(this.registerImage, 0, 49, Graphics.TOP | Graphics.LEFT);

            switch(this.registerMenuIndex)
            {
            case 1:
                this.graphics.drawImage(this.fieldBackground, 87, 84, Graphics.TOP | Graphics.LEFT);
                this.drawRegisterFields();
                break;
            case 2:
                this.graphics.drawImage(this.fieldBackground, 87, 118, Graphics.TOP | Graphics.LEFT);
                this.drawRegisterFields();
                break;
            case 3:
                this.graphics.drawImage(this.fieldBackground, 87, 151, Graphics.TOP | Graphics.LEFT);
                this.drawRegisterFields();
                break;
            case 4:
                this.graphics.drawImage(this.fieldBackground, 87, 185, Graphics.TOP | Graphics.LEFT);
                this.drawRegisterFields();
                break;
            case 5:
                this.graphics.drawImage(this.registerButtonHighlight, 32, 224, Graphics.TOP | Graphics.LEFT);
                this.drawRegisterFields();
                break;
            case 6:
                this.graphics.drawImage(this.registerHelpHighlight, 128, 224, Graphics.TOP | Graphics.LEFT);
                this.drawRegisterFields();
                break;
            }
        }

        // The flush covers a fixed 240 by 270 area starting at y 50, whatever the actual screen
        // size.
        this.flushGraphics(0, 50, 240, 270);
    }

    /**
     * Writes the username, one dot per password character and the two checkboxes over the login
     * form image.
     */
    private void drawLoginFields()
    {
        // Draw field data
        this.graphics.setColor(0, 0, 0);
        this.graphics.setFont(this.font);
        if(this.username != null && !this.username.equals(""))
        {
            this.graphics.drawString(this.username, 70, 88, Graphics.TOP | Graphics.LEFT);
        }
        if(this.password != null && !this.password.equals(""))
        {
            // A password of exactly 32 characters is shown as ten dots; any other length gets one
            // dot per character, 10 pixels apart from x 70.
            if(this.password.length() != 32)
            {
                for(int i = 0; i < this.password.length(); i++)
                {
                    this.graphics.drawImage(this.passwordDot, 70 + i * 10, 123, Graphics.TOP | Graphics.LEFT);
                }
            }
            else
            {
                for(int i = 0; i < 10; i++)
                {
                    this.graphics.drawImage(this.passwordDot, 70 + i * 10, 123, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        // White box
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawRect(201, 85, 39, 52);
        this.graphics.fillRect(201, 85, 39, 52);

        // Auto-login checkbox
        this.graphics.setColor(0, 0x35, 0x89);
        if(this.autoLogin)
        {
            this.graphics.drawImage(this.fullBox, 30, 205, Graphics.TOP | Graphics.LEFT);
            this.graphics.drawString("自动登录", 30 + this.fullBox.getWidth(), 203, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            this.graphics.drawImage(this.emptyBox, 30, 205, Graphics.TOP | Graphics.LEFT);
            this.graphics.drawString("自动登录", 30 + this.fullBox.getWidth(), 203, Graphics.TOP | Graphics.LEFT);
        }

        // Remember password checkbox
        if(this.rememberPassword)
        {
            this.graphics.drawImage(this.fullBox, 128, 205, Graphics.TOP | Graphics.LEFT);
            this.graphics.drawString("记住密码", 128 + this.fullBox.getWidth(), 203, Graphics.TOP | Graphics.LEFT);
        }
        else
        {
            this.graphics.drawImage(this.emptyBox, 128, 205, Graphics.TOP | Graphics.LEFT);
            this.graphics.drawString("记住密码", 128 + this.fullBox.getWidth(), 203, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws the registration values on the register form: name and email as text, both passwords
     * as dots 10 pixels apart from x 88.
     */
    private void drawRegisterFields()
    {
        this.graphics.setColor(0, 0, 0);
        this.graphics.setFont(this.font);
        if(this.regUsername != null && !this.regUsername.equals(""))
        {
            this.graphics.drawString(this.regUsername, 88, 84, Graphics.TOP | Graphics.LEFT);
        }
        if(this.regPassword != null && !this.regPassword.equals(""))
        {
            for(int i = 0; i < this.regPassword.length(); i++)
            {
                this.graphics.drawImage(this.passwordDot, 88 + i * 10, 122, Graphics.TOP | Graphics.LEFT);
            }
        }
        if(this.regPasswordConfirm != null && !this.regPasswordConfirm.equals(""))
        {
            for(int i = 0; i < this.regPasswordConfirm.length(); i++)
            {
                this.graphics.drawImage(this.passwordDot, 88 + i * 10, 155, Graphics.TOP | Graphics.LEFT);
            }
        }
        if(this.regEmail != null && !this.regEmail.equals(""))
        {
            this.graphics.drawString(this.regEmail, 88, 185, Graphics.TOP | Graphics.LEFT);
        }

        // The white strip from x 219 covers anything past the field area; the 14th dot starts at
        // 88 + 13 * 10 = 218, so later dots fall under it.
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawRect(219, 83, 22, 122);
        this.graphics.fillRect(219, 83, 22, 122);
    }

    /**
     * Runs whenever the canvas becomes visible, including after inputBox closes: the trimmed box
     * text is stored in the focused field, the box is emptied for the next prompt and the form
     * repainted. Only text-field focuses read the box: 1 and 2 on login, 1 to 4 on register.
     */
    protected final void showNotify()
    {
        // Registers this canvas as the app's current screen each time it is shown.
        AppContext.currentScreen = this;
        this.setFullScreenMode(true);
        if(this.screenState == 1)
        {
            // The target field is chosen by the focus, not by which prompt was open, so focus must
            // not change while inputBox is on screen. A return with an empty box, such as the
            // first show with nothing saved, sets the user name to an empty string; the password
            // prompt opens empty, so an empty box keeps the password.
            if(this.menuIndex == 1)
            {
                this.username = this.inputBox.getString().trim();
                this.inputBox.setString("");
            }
            else if(this.menuIndex == 2)
            {
                if(!this.inputBox.getString().trim().equals(""))
                {
                    this.password = this.inputBox.getString().trim();
                }
                this.inputBox.setString("");
            }
            this.redraw();
        }
        else if(this.screenState == 2)
        {
            if(this.registerMenuIndex == 1)
            {
                this.regUsername = this.inputBox.getString().trim();
                this.inputBox.setString("");
            }
            else if(this.registerMenuIndex == 2)
            {
                this.regPassword = this.inputBox.getString().trim();
                this.inputBox.setString("");
            }
            else if(this.registerMenuIndex == 3)
            {
                this.regPasswordConfirm = this.inputBox.getString().trim();
                this.inputBox.setString("");
            }
            else if(this.registerMenuIndex == 4)
            {
                this.regEmail = this.inputBox.getString().trim();
                this.inputBox.setString("");
            }
            this.redraw();
        }
    }

    /**
     * These static accessors let other classes reach this canvas's private state, each taking the
     * canvas explicitly.
     */
    static Command getBackCommand(LoginCanvas canvas)
    {
        return canvas.backCommand;
    }

    static TextBox getInputBox(LoginCanvas canvas)
    {
        return canvas.inputBox;
    }

    static Command getOkCommand(LoginCanvas canvas)
    {
        return canvas.okCommand;
    }

    /**
     * Returns the value it stores, so a caller can set and use it in one expression; this is how
     * dialog states 3 to 13 are entered.
     */
    static int setScreenState(LoginCanvas canvas, int screenState)
    {
        canvas.screenState = screenState;
        return screenState;
    }

    static MessageDialog getMessageDialog(LoginCanvas canvas)
    {
        return canvas.messageDialog;
    }

    static DialogBox getLoginDialog(LoginCanvas canvas)
    {
        return canvas.loginDialog;
    }

    static DialogBox setLoginDialog(LoginCanvas canvas, DialogBox loginDialog)
    {
        canvas.loginDialog = loginDialog;
        return loginDialog;
    }

    static Graphics getCanvasGraphics(LoginCanvas canvas)
    {
        return canvas.graphics;
    }

    static boolean isCancelled(LoginCanvas canvas)
    {
        return canvas.cancelled;
    }

    // Always clears the cancel flag
    static boolean resetCancelled(LoginCanvas canvas, boolean value)
    {
        canvas.cancelled = false;
        return false;
    }

    static String getUsername(LoginCanvas canvas)
    {
        return canvas.username;
    }

    static String getPassword(LoginCanvas canvas)
    {
        return canvas.password;
    }

    static ScrollingBanner getScrollingBanner(LoginCanvas canvas)
    {
        return canvas.scrollingBanner;
    }

    /**
     * Repaints the form for the current screenState and flushes it.
     */
    static void requestRedraw(LoginCanvas canvas)
    {
        canvas.redraw();
    }

    static String getRegUsername(LoginCanvas canvas)
    {
        return canvas.regUsername;
    }

    static String getRegPassword(LoginCanvas canvas)
    {
        return canvas.regPassword;
    }

    static String getRegEmail(LoginCanvas canvas)
    {
        return canvas.regEmail;
    }
}
