/*
 * Steps the permanent-storage tests share: seed the record store (contacts, and the saved automatic
 * login when a user is given), start MISP again so that it loads them and logs in as at any start,
 * open grid cell 2 (MainCanvas2's home, 永久储存) and wait for MainCanvas2's screen states.
 */
import java.lang.reflect.Field;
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
        c.author = number;
        c.phone = group;
        return c;
    }

    /**
     * Starts MISP, seeds the contacts (and the automatic login of user, when not null), starts it
     * again, waits for the home grid (logged in when a user was seeded) and opens cell 2.
     */
    static MainCanvas2 openHome(String user, ConfigRecord[] contacts) throws Exception {
        MidletHarness.start();
        MidletHarness.waitUntil("the home grid", 20000, () -> MidletHarness.current() instanceof MainCanvas);
        RecordStoreManager.getKeywords();
        RecordStoreManager.loadRecords();
        if (user != null) {
            AppContext.syncing = true;
            AppContext.secureMode = true;
            RecordStoreManager.saveSearchState(user, PASSWORD);
        }
        for (int i = 0; i < contacts.length; i++) {
            RecordStoreManager.addRecord(contacts[i]);
        }
        MidletHarness.restart();
        if (user != null) {
            // the automatic login ends on its 用户登录成功 dialog, which the left soft key closes
            MidletHarness.waitUntil("the automatic login", 20000, () -> MidletHarness.current() instanceof MainCanvas
                    && state(MidletHarness.current(), "state") == 9 && AppContext.loggedIn);
            MidletHarness.press(MidletHarness.LEFT_SOFT);
        }
        MidletHarness.waitUntil("the home grid", 20000, () -> MidletHarness.current() instanceof MainCanvas
                && state(MidletHarness.current(), "state") == 1);
        MidletHarness.press(MidletHarness.UP);
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitUntil("MainCanvas2's home", 10000, () -> MidletHarness.current() instanceof MainCanvas2
                && state(MidletHarness.current(), "screenState") == 1);
        return (MainCanvas2) MidletHarness.current();
    }

    /** Waits until home is in one of the given states and returns the state it is in. */
    static int waitState(final MainCanvas2 home, long ms, final int... states) throws Exception {
        MidletHarness.waitUntil("MainCanvas2 state " + java.util.Arrays.toString(states), ms, () -> {
            int s = state(home, "screenState");
            for (int i = 0; i < states.length; i++) {
                if (s == states[i]) {
                    return true;
                }
            }
            return false;
        });
        return state(home, "screenState");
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

    private static int state(Object screen, String field) throws Exception {
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(screen);
    }
}
