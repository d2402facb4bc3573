/*
 * The wire protocol through the program's own packet classes: the login packet and its hash, the
 * login reply filling the session key, and one exchange through NetworkConnection against the
 * stand-in contact server (register, log in with a wrong and with the right password, then a
 * session request on the address the login reply named).
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

public class ProtocolTest {

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static int intAt(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }

    @Test
    public void loginPacketCarriesNameTokenAndSaltedHash() throws Exception {
        ByteUtil.counter = 6;
        byte[] p = new LoginPacket("张三", "secret").toBytes();
        assertEquals(104, p.length);
        assertEquals(104, intAt(p, 0));
        assertEquals(4, intAt(p, 4));
        assertEquals(7, intAt(p, 8));
        assertEquals("张三", new String(p, 12, 50, "gb2312").trim());
        String token = new String(p, 94, 6, "US-ASCII");
        assertEquals(md5(token + md5("secret")), new String(p, 62, 32, "US-ASCII"));
        assertEquals(0, intAt(p, 100));
    }

    @Test
    public void loginReplyPutsKeyIntoTheSharedBuffer() throws Exception {
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) key[i] = (byte) (i * 7 + 1);
        byte[] url = "socket://localhost:1974".getBytes("gb2312");
        byte[] body = new byte[4 + 32 + url.length];
        System.arraycopy(key, 0, body, 4, 32);
        System.arraycopy(url, 0, body, 36, url.length);
        byte[] before = NetworkConnection.buffer;
        ServerConfig c = new ServerConfig(body);
        assertEquals(0, c.getCode());
        assertEquals("socket://localhost:1974", c.getSocketUrl());
        assertArrayEquals(key, NetworkConnection.buffer);
        assertEquals(before, NetworkConnection.buffer);
    }

    @Test
    public void registerThenLoginAgainstTheStandIn() throws Exception {
        ContactServer server = ContactServer.start(0, 20, new String[] {"通知"});
        try {
            System.setProperty("misp.server", "socket://127.0.0.1:" + server.getPort());
            AppContext.loggedIn = false;
            NetworkConnection.connect();
            NetworkConnection.send(new LoginPacket2("李四", "secret1", ""));
            PacketHeader2 h = NetworkConnection.receiveHeader();
            assertEquals(0, new ResponseParser(NetworkConnection.receiveBytes(h.length - 12)).getValue());
            assertEquals(md5("secret1"), server.passwordHash("李四"));

            NetworkConnection.send(new LoginPacket("李四", "wrong1"));
            h = NetworkConnection.receiveHeader();
            assertEquals(25, new ServerConfig(NetworkConnection.receiveBytes(h.length - 12)).getCode());

            NetworkConnection.send(new LoginPacket("李四", "secret1"));
            h = NetworkConnection.receiveHeader();
            ServerConfig c = new ServerConfig(NetworkConnection.receiveBytes(h.length - 12));
            assertEquals(0, c.getCode());
            assertFalse(Arrays.equals(new byte[32], NetworkConnection.buffer));

            // the session runs on the address the reply named, with the key it gave
            NetworkConnection.host = c.getSocketUrl();
            NetworkConnection.disconnect();
            AppContext.loggedIn = true;
            NetworkConnection.connect();
            NetworkConnection.send(new RequestBuilder());
            h = NetworkConnection.receiveHeader();
            PacketHeader notices = new PacketHeader(NetworkConnection.receiveBytes(h.length - 12));
            assertEquals(0, notices.getHead());
            assertEquals(1, notices.length);
            assertEquals("登录", server.history("李四").get(1)[1]);
            NetworkConnection.disconnect();
        } finally {
            server.stop();
        }
    }
}
