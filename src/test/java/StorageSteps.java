/*
 * Steps the permanent-storage tests share: seed the record store (contacts, and the saved automatic
 * login when a user is given), start MISP again so that it loads them and logs in as at any start,
 * open grid cell 2 (MainCanvas2's home, 永久储存) and wait for MainCanvas2's screen states.
 */
import java.util.Vector;

final class StorageSteps {
    static final String USER = "storer";
    static final String PASSWORD = "secret1";

    private StorageSteps() {
    }

    /** A contact as the contact book keeps it: name, mobile number, group (or null). */
    static ConfigRecord contact(String name, String number, String group) {
        ConfigRecord c = new ConfigRecord();
        c.name = name;
        c.mobilePhone1 = number;
        c.groupName = group;
        return c;
    }

    /**
     * Starts MISP, seeds the contacts (and the automatic login of user, when not null), starts it
     * again, waits for the home grid (logged in when a user was seeded) and opens cell 2.
     */
    static MainCanvas2 openHome(String user, ConfigRecord[] contacts) throws Exception {
        MidletHarness.start();
        MidletHarness.waitUntil("the home grid", 20000, () -> MidletHarness.current() instanceof MainCanvas);
        RecordStoreManager.getGroupNames();
        RecordStoreManager.loadRecords();
        if (user != null) {
            AppContext.autoLogin = true;
            AppContext.rememberPassword = true;
            RecordStoreManager.saveLoginSettings(user, PASSWORD);
        }
        for (int i = 0; i < contacts.length; i++) {
            RecordStoreManager.addRecord(contacts[i]);
        }
        MidletHarness.restart();
        if (user != null) {
            // the automatic login ends on its 用户登录成功 dialog, which the left soft key closes
            PageSteps.home(9);
            MidletHarness.waitUntil("the automatic login", 5000, () -> AppContext.loggedIn);
            MidletHarness.press(MidletHarness.LEFT_SOFT);
        }
        PageSteps.home();
        MidletHarness.press(MidletHarness.UP);
        return PageSteps.open(1);
    }

    /** Waits until home is in one of the given states and returns the state it is in. */
    static int waitState(final MainCanvas2 home, long ms, final int... states) throws Exception {
        MidletHarness.waitUntil("MainCanvas2 state " + java.util.Arrays.toString(states), ms, () -> {
            int s = PageSteps.state(home);
            for (int i = 0; i < states.length; i++) {
                if (s == states[i]) {
                    return true;
                }
            }
            return false;
        });
        return PageSteps.state(home);
    }

    static ConfigRecord find(Vector records, String name) {
        ConfigRecord found = null;
        for (int i = 0; i < records.size(); i++) {
            if (name.equals(((ConfigRecord) records.elementAt(i)).name)) {
                if (found != null) {
                    throw new AssertionError(name + " is stored twice");
                }
                found = (ConfigRecord) records.elementAt(i);
            }
        }
        return found;
    }
}
