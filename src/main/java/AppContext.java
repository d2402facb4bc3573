/*
 * Shared state of the running MIDlet, held in static fields that every screen and task reads and
 * writes. create builds it once from MISP: it keeps the MIDlet and its Display, sets the starting
 * values and loads from the record stores the saved login settings (auto login, remember password,
 * user name and password hash), the group names and the contacts. showMainScreen shows the splash
 * canvas, which drops itself again through setSplash once it is hidden.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public final class AppContext {
	public static MIDlet midlet;
	public static Display display;
	/** The screen to go back to after a Form or TextBox closes; set in the showNotify of the canvases. */
	public static Displayable currentScreen;
	public static Font defaultFont;
	public static boolean loggedIn = false;
	/** Persisted "auto login" flag (record 2 of "longda2"). */
	public static boolean autoLogin;
	/** Persisted "remember password" flag (record 2 of "longda2"). */
	public static boolean rememberPassword;
	/** Saved user name, loaded at start and set on a successful login. */
	public static String userName;
	/** Saved password or its 32-character hash, loaded at start. */
	public static String passwordHash;
	/** Whether the automatic login at start may still run; cleared after the first try. */
	public static boolean autoLoginPending = true;
	/** The logged-in user's name, profile values, expiry date and coins. */
	public static DataRecord serverInfo;
	/** Names of the contacts stored on the server. */
	public static Vector uploadedNames;
	/** Local contacts (ConfigRecord), as loaded from the record store. */
	public static Vector contacts;
	/** Group names: "全部" first, then the stored ones, "搜索" last while a search is shown. */
	public static Vector groupNames;
	/** Statistics from the server (contact count, last save time). */
	public static RecordInfo statistics;
	/** Operation history from the server: time and content. */
	public static StringPair[] history;
	/**
	 * True until the offer to import the phone's contacts has been made once in this run
	 * (ContactsCanvas shows it on first entry; answering it clears the flag).
	 */
	public static boolean importOfferPending = true;

	private SplashCanvas splash;

	private AppContext() {
	}

	public static AppContext create(MIDlet m) {
		AppContext ctx = new AppContext();
		midlet = m;
		display = Display.getDisplay(m);
		defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		loggedIn = false;
		autoLoginPending = true;
		importOfferPending = true;
		// No saved login yet: LoginCanvas puts these into its form once remember-password is on.
		userName = "";
		passwordHash = "";
		serverInfo = new DataRecord();
		uploadedNames = new Vector();
		contacts = new Vector();
		groupNames = new Vector();
		groupNames.addElement("全部");
		try {
			// getGroupNames first: on a new device it creates record 2, which loadLoginSettings reads.
			groupNames = RecordStoreManager.getGroupNames();
			RecordStoreManager.loadLoginSettings();
			contacts = RecordStoreManager.loadRecords();
		} catch (RuntimeException e) {
		}
		return ctx;
	}

	public void showMainScreen() {
		this.splash = new SplashCanvas(this);
		display.setCurrent(this.splash);
	}

	static SplashCanvas setSplash(AppContext ctx, SplashCanvas splash) {
		return ctx.splash = splash;
	}
}
