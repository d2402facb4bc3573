/*
 * Builds a password change packet for an account, its old password and the new one. The account is
 * encoded as gb2312 into a zero-padded 50-byte field, and a token is taken from ByteUtil.timestamp
 * at construction. toBytes writes length 164, the constant 5, the incremented counter and
 * NetworkConnection.sessionKey. The account field, hash(token + hash(old password)), the token and
 * hash(new password) follow.
 */
import java.io.ByteArrayOutputStream;

public final class ContactSaveRequest  implements ByteSource {
    private byte[] accountBytes = new byte[50];
    private String oldPassword;
    private String newPassword;
    private String token;

    public ContactSaveRequest(String account, String oldPassword, String newPassword) {
        try {
            // An account over 50 gb2312 bytes makes arraycopy throw before the passwords and token
            // are set; the exception is swallowed, and toBytes then fails and returns null.
            System.arraycopy(account.getBytes("gb2312"), 0, accountBytes, 0, account.getBytes("gb2312").length);
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            token = ByteUtil.timestamp();
        } catch (Exception exception) {
            /* empty */
        }
    }

    public final byte[] toBytes() {
        byte[] packet = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(ByteUtil.toBytes4(164));
            out.write(ByteUtil.toBytes4(5));
            out.write(ByteUtil.toBytes4(++ByteUtil.counter));
            out.write(NetworkConnection.sessionKey);
            out.write(accountBytes);
            out.write(HashUtil.hash(new StringBuffer().append(token).append(HashUtil.hash(oldPassword)).toString()).getBytes("gb2312"));
            out.write(token.getBytes("gb2312"));
            out.write(HashUtil.hash(newPassword).getBytes("gb2312"));
            out.flush();
            packet = out.toByteArray();
            out.close();
        } catch (Exception exception) {
            /* empty */
        }
        return packet;
    }
}
