/*
 * Builds a save packet for a name, code and remark. The name is encoded as gb2312 into a
 * zero-padded 50-byte field, and a token is taken from ByteUtil.timestamp at construction. toBytes
 * writes length 164, the constant 5, the incremented counter and NetworkConnection.buffer. The
 * name field, hash(token + hash(code)), the token and hash(remark) follow.
 */
import java.io.ByteArrayOutputStream;

public final class ContactSaveRequest  implements ByteSource {
    private byte[] nameBytes = new byte[50];
    private String code;
    private String remark;
    private String token;

    public ContactSaveRequest(String name, String code, String remark) {
        try {
            // A name over 50 gb2312 bytes makes arraycopy throw before code, remark and token are
            // set; the exception is swallowed, and toBytes then fails and returns null.
            System.arraycopy(name.getBytes("gb2312"), 0, nameBytes, 0, name.getBytes("gb2312").length);
            this.code = code;
            this.remark = remark;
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
            out.write(NetworkConnection.buffer);
            out.write(nameBytes);
            out.write(HashUtil.hash(new StringBuffer().append(token).append(HashUtil.hash(code)).toString()).getBytes("gb2312"));
            out.write(token.getBytes("gb2312"));
            out.write(HashUtil.hash(remark).getBytes("gb2312"));
            out.flush();
            packet = out.toByteArray();
            out.close();
        } catch (Exception exception) {
            /* empty */
        }
        return packet;
    }
}
