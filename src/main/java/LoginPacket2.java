/*
 * Builds a registration request as a byte array: three ByteUtil.toBytes4 header values, the account in a
 * fixed 50-byte field, the bytes of a HashUtil hash of the password, and the email in a fixed
 * 50-byte field. The constructor encodes the strings once, and toBytes assembles a fresh packet on
 * every call.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class LoginPacket2
    implements ByteSource {

    /**
     * accountName is the account, loginPassword the password and emailAddress the email; the
     * account and email are encoded as GB2312. A value shorter than 50 bytes leaves the rest of its
     * field zero, and any exception is swallowed, leaving the fields partly set.
     */
    public LoginPacket2(String accountName, String loginPassword, String emailAddress) {
        account = new byte[50];
        email = new byte[50];
        try {
            byte accountBytes[] = accountName.getBytes("gb2312");
            byte emailBytes[] = emailAddress.getBytes("gb2312");
            System.arraycopy(accountBytes, 0, account, 0, accountBytes.length);
            System.arraycopy(emailBytes, 0, email, 0, emailBytes.length);
            password = loginPassword;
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
            out.write(HashUtil.hash(password).getBytes("gb2312"));
            out.write(email);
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
    private byte email[];
    private String password;
}
