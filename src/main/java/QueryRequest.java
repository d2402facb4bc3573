import java.io.ByteArrayOutputStream;

/**
 * Builds a fixed-size packet: total length 52, the constant 50, the incremented shared
 * ByteUtil.counter, NetworkConnection.sessionKey, then major and minor as 4-byte ints. 52 equals 12
 * header bytes plus the buffer plus 8 data bytes, so it matches only while the buffer is 32 bytes.
 * A write failure makes toBytes return null.
 */
public final class QueryRequest implements ByteSource {
    private int major;
    private int minor;

    public QueryRequest(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public final byte[] toBytes() {
        byte[] bs = null;
        try {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            bytearrayoutputstream.write(ByteUtil.toBytes4(52));
            bytearrayoutputstream.write(ByteUtil.toBytes4(50));
            bytearrayoutputstream.write(ByteUtil.toBytes4(++ByteUtil.counter));
            bytearrayoutputstream.write(NetworkConnection.sessionKey);
            bytearrayoutputstream.write(ByteUtil.toBytes4(major));
            bytearrayoutputstream.write(ByteUtil.toBytes4(minor));
            bytearrayoutputstream.flush();
            bs = bytearrayoutputstream.toByteArray();
            bytearrayoutputstream.close();
        } catch (Exception exception) {
            /* empty */
        }
        return bs;
    }
}
