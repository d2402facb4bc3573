/*
 * Steps that the tests of the pages after login (statistics, profile, change password, history)
 * share: start the program against the stand-in server with one seeded account, log in through the
 * login screen as a user does, move on the home grid, and read MainCanvas2's state and dialog.
 */
final class PageSteps {

    static final String USER = "alice";
    static final String PASSWORD = "secret1";

    private PageSteps() {
    }

    /** Starts the stand-in server with the seeded account, then the program (not logged in). */
    static ContactServer start() throws Exception {
        ContactServer server = MidletHarness.startServer(20);
        server.addAccount(USER, PASSWORD);
        MidletHarness.start();
        home();
        return server;
    }

    /** Waits for the home grid (MainCanvas in its selecting state) and returns it. */
    static MainCanvas home() throws Exception {
        return home(1);
    }

    /** Waits for the home grid in the given state (1 selecting, 9 logged in, 11 network error). */
    static MainCanvas home(final int state) throws Exception {
        MidletHarness.waitUntil("the home grid in state " + state, 20000, () -> MidletHarness.current() instanceof MainCanvas
                && MidletHarness.field(MidletHarness.current(), "state").equals(state));
        return (MainCanvas) MidletHarness.current();
    }

    /** From the home grid (focus on cell 5) logs in with the seeded account and comes back home. */
    static MainCanvas login() throws Exception {
        return login(LoginSteps.open());
    }

    /** Logs in with the seeded account on the login form shown and comes back home. */
    static MainCanvas login(LoginCanvas c) throws Exception {
        LoginSteps.fill(c, USER);
        MidletHarness.press(MidletHarness.DOWN);
        LoginSteps.fill(c, PASSWORD);
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 12);
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        return home();
    }

    /** Presses FIRE on the home grid and waits for MainCanvas2 in the given state. */
    static MainCanvas2 open(int state) throws Exception {
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitUntil("MainCanvas2", 15000, () -> MidletHarness.current() instanceof MainCanvas2);
        MainCanvas2 page = (MainCanvas2) MidletHarness.current();
        waitState(page, state);
        return page;
    }

    static int state(MainCanvas2 page) throws Exception {
        return ((Integer) MidletHarness.field(page, "screenState")).intValue();
    }

    static void waitState(final MainCanvas2 page, final int s) throws Exception {
        MidletHarness.waitUntil("MainCanvas2 state " + s, 15000, () -> state(page) == s);
    }

    /** The message of the dialog MainCanvas2 drew last. */
    static String message(MainCanvas2 page) throws Exception {
        return (String) MidletHarness.field(MainCanvas2.getProgressDialog(page), "message");
    }
}
