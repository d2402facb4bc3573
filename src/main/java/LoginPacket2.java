/*
 * Builds a login request as a byte array: three ByteUtil.toBytes4 header values, the account in a
 * fixed 50-byte field, the bytes of a HashUtil hash of the user name, and the password in a fixed
 * 50-byte field. The constructor encodes the strings once, and toBytes assembles a fresh packet on
 * every call.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class LoginPacket2
    implements ByteSource {

    /**
     * s is the account, s1 the user name and s2 the password; the account and password are encoded
     * as GB2312. A value shorter than 50 bytes leaves the rest of its field zero, and any
     * exception is swallowed, leaving the fields partly set.
     */
    public LoginPacket2(String s, String s1, String s2) {
        account = new byte[50];
        password = new byte[50];
        try {
            byte accountBytes[] = s.getBytes("gb2312");
            byte passwordBytes[] = s2.getBytes("gb2312");
            System.arraycopy(accountBytes, 0, account, 0, accountBytes.length);
            System.arraycopy(passwordBytes, 0, password, 0, passwordBytes.length);
            userName = s1;
        }
        catch(Exception exception) {}
    }

    public final byte[] toBytes() {
        byte data[] = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.write(ByteUtil.toBytes4(144));
            out.write(ByteUtil.toBytes4(1));
            // The shared ByteUtil.counter is incremented before it is written, so two calls on the
            // same object give packets with different values here.
            out.write(ByteUtil.toBytes4(++ByteUtil.counter));
            out.write(account);
            out.write(HashUtil.hash(userName).getBytes("gb2312"));
            out.write(password);
            out.flush();
            buffer.flush();
            data = buffer.toByteArray();
            out.close();
            buffer.close();
        }
        catch(Exception exception) {}
        // Stays null if anything in the try block threw.
        return data;
    }

    private byte account[];
    private byte password[];
    private String userName;
}
