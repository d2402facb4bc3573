/*
 * Builds an upload packet for one ConfigRecord. The constructor serializes the record at once and
 * keeps the flag. toBytes writes the length, the constant 51 and the incremented shared counter,
 * followed by NetworkConnection.buffer, the int 1, the flag byte and the record bytes.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class UploadContactRequest  implements ByteSource {
    private byte[] contactData;
    private int flag;

    public UploadContactRequest(ConfigRecord configrecord, int flag) {
        contactData = ConfigRecord.serialize(configrecord);
        this.flag = flag;
    }

    public final byte[] toBytes() {
        byte[] bs = null;
        try {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            // 49 covers every fixed field: 12 header bytes, the buffer, the int 1 and the flag
            // byte, which adds up only for a 32-byte buffer. For example, 100 record bytes give
            // 149.
            int packetLength = 49 + contactData.length;
            dataoutputstream.write(ByteUtil.toBytes4(packetLength));
            dataoutputstream.write(ByteUtil.toBytes4(51));
            // The shared counter is bumped whenever a packet is built, even if the packet is never
            // sent.
            dataoutputstream.write(ByteUtil.toBytes4(++ByteUtil.counter));
            dataoutputstream.write(NetworkConnection.buffer);
            dataoutputstream.write(ByteUtil.toBytes4(1));
            dataoutputstream.writeByte(flag);
            dataoutputstream.write(contactData);
            dataoutputstream.flush();
            bytearrayoutputstream.flush();
            bs = bytearrayoutputstream.toByteArray();
            dataoutputstream.close();
            bytearrayoutputstream.close();
        } catch (Exception exception) {
            /* empty */
        }
        return bs;
    }
}
