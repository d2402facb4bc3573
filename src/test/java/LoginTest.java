/*
 * Logging in on the login screen against the stand-in server: an unknown name and a wrong password
 * are refused with their own message; the right password logs in, puts the notices into the
 * scrolling banner, loads the names stored on the server (25, so two pages) and saves the name
 * and password hash when remember-password is ticked. A login whose connection is still being made
 * is cancelled with the right soft key, and the login form then goes back to the home screen.
 */
import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LoginTest {

    @Test
    public void refusesUnknownNameAndWrongPasswordThenLogsIn() throws Exception {
        ContactServer server = MidletHarness.startServer(50, "系统维护通知");
        server.addAccount("bob", "secret1");
        for (int i = 0; i < 25; i++) {
            server.putRecord("bob", ConfigRecord.serialize(StorageSteps.contact("n" + i, null, null)));
        }
        LoginSteps.begin();
        LoginCanvas c = LoginSteps.open();

        LoginSteps.fill(c, "nobody");
        MidletHarness.press(MidletHarness.DOWN);
        LoginSteps.fill(c, "secret1");
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 11);
        assertEquals("用户名不存在", LoginSteps.message(c));
        MidletHarness.press(MidletHarness.LEFT_SOFT);

        MidletHarness.press(MidletHarness.UP, MidletHarness.UP);
        LoginSteps.fill(c, "bob");
        MidletHarness.press(MidletHarness.DOWN);
        LoginSteps.fill(c, "wrong12");
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.LEFT_SOFT);
        LoginSteps.waitState(c, 11);
        assertEquals("密码错误", LoginSteps.message(c));
        assertFalse(AppContext.loggedIn);
        MidletHarness.press(MidletHarness.LEFT_SOFT);

        // the right password, remember-password ticked, login button by FIRE
        MidletHarness.press(MidletHarness.UP);
        LoginSteps.fill(c, "secret1");
        MidletHarness.press(MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.RIGHT, MidletHarness.FIRE,
                MidletHarness.UP, MidletHarness.LEFT, MidletHarness.FIRE);
        LoginSteps.waitState(c, 12);
        assertEquals("用户登录成功!", LoginSteps.message(c));
        assertTrue(AppContext.loggedIn);
        assertEquals("bob", AppContext.serverInfo.label);
        assertEquals(25, AppContext.uploadedNames.size());
        assertTrue(AppContext.uploadedNames.contains("n24"));
        assertEquals("系统维护通知 ", MidletHarness.field(LoginCanvas.getScrollingBanner(c), "text"));

        AppContext.userName = null;
        AppContext.passwordHash = null;
        RecordStoreManager.loadLoginSettings();
        assertTrue(AppContext.rememberPassword);
        assertEquals("bob", AppContext.userName);
        assertEquals(HashUtil.hash("secret1"), AppContext.passwordHash);
    }

    @Test
    public void cancelsALoginWhileConnectingThenGoesHome() throws Exception {
        // a loopback server whose accept queue is full: a new connection hangs until it is drained
        final ServerSocket hang = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        final List<Socket> held = Collections.synchronizedList(new ArrayList<Socket>());
        try {
            while (true) {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(hang.getInetAddress(), hang.getLocalPort()), 500);
                } catch (SocketTimeoutException full) {
                    s.close();
                    break;
                }
                held.add(s);
            }
            System.setProperty("misp.server", "socket://127.0.0.1:" + hang.getLocalPort());
            LoginSteps.begin();
            LoginCanvas c = LoginSteps.open();
            LoginSteps.fill(c, "bob");
            MidletHarness.press(MidletHarness.DOWN);
            LoginSteps.fill(c, "secret1");
            MidletHarness.press(MidletHarness.DOWN, MidletHarness.LEFT_SOFT);
            LoginSteps.waitState(c, 10);
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            assertEquals("正在取消...", LoginSteps.message(c));

            // the connection now opens (and is never answered); the login stops there
            Thread drain = new Thread(() -> {
                try {
                    while (true) held.add(hang.accept());
                } catch (java.io.IOException closed) {
                    // the test is over
                }
            });
            drain.setDaemon(true);
            drain.start();
            LoginSteps.waitState(c, 11);
            assertEquals("已取消", LoginSteps.message(c));
            assertFalse(AppContext.loggedIn);
            MidletHarness.press(MidletHarness.LEFT_SOFT);
            LoginSteps.waitState(c, 1);
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            PageSteps.home();
        } finally {
            hang.close();
            synchronized (held) {
                for (Socket s : held) s.close();
            }
        }
    }
}
