/*
 * The wire protocol through the program's own packet classes: the login packet's layout (header,
 * sequence number, GB2312 name, token and salted hash). The exchanges themselves run in the login
 * and register tests against the stand-in server.
 */
import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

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
}
