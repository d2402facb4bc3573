/*
 * Steps on the login screen (LoginCanvas) that the login and register tests share: open it from
 * the home grid as a user does, fill the focused field through the shared TextBox, and read the
 * screen state and the text of the dialog last drawn.
 */

final class LoginSteps {

    private static boolean started;

    private LoginSteps() {
    }

    /** Starts MISP, or starts it again (record store kept) when a test of the same class ran before. */
    static void begin() throws Exception {
        if (started) MidletHarness.restart();
        else MidletHarness.start();
        started = true;
    }

    /** From the home grid (focus on cell 5, not logged in) FIRE opens the login form. */
    static LoginCanvas open() throws Exception {
        PageSteps.home();
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitUntil("the login form", 10000, () -> MidletHarness.current() instanceof LoginCanvas
                && state((LoginCanvas) MidletHarness.current()) == 1);
        return (LoginCanvas) MidletHarness.current();
    }

    static int state(LoginCanvas c) throws Exception {
        return ((Integer) MidletHarness.field(c, "screenState")).intValue();
    }

    /** The message of the dialog the screen drew last. */
    static String message(LoginCanvas c) throws Exception {
        return (String) MidletHarness.field(LoginCanvas.getMessageDialog(c), "message");
    }

    static void waitState(final LoginCanvas c, final int s) throws Exception {
        MidletHarness.waitUntil("login screen state " + s, 20000, () -> state(c) == s);
    }

    /** FIRE on the focused text field, type the text, confirm, and wait until the form has it. */
    static void fill(final LoginCanvas c, String text) throws Exception {
        ContactSteps.fill(c, text, () -> LoginCanvas.getInputBox(c).getString().length() == 0);
    }
}
