/*
 * Reads two 4-byte integers from the start of a byte array. The first four bytes are kept raw in
 * lengthBytes and decoded on every getLength call. The next four are decoded once, in the
 * constructor, into the public length field.
 */
import java.io.ByteArrayInputStream;

public final class HeaderReader {
    private byte[] lengthBytes = new byte[4];
    public int length;

    public HeaderReader(byte[] bs) {
        try {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(bs);
            bytearrayinputstream.read(lengthBytes);
            byte[] bytes = new byte[4];
            bytearrayinputstream.read(bytes);
            length = ByteUtil.fromBytes4(bytes);
            bytearrayinputstream.close();
        } catch (Exception exception) {
            /* empty */
        }
    }

    public final int getLength() {
        return ByteUtil.fromBytes4(lengthBytes);
    }
}
