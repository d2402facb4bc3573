/*
 * Builds an upload packet for one ConfigRecord. The constructor serializes the record at once and
 * keeps the flag. toBytes writes the length, the constant 51 and the incremented shared counter,
 * followed by NetworkConnection.sessionKey, the int 1, the flag byte and the record bytes.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class UploadContactRequest  implements ByteSource {
    private byte[] contactData;
    private int flag;

    public UploadContactRequest(ConfigRecord record, int flag) {
        contactData = ConfigRecord.serialize(record);
        this.flag = flag;
    }

    public final byte[] toBytes() {
        byte[] packet = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // 49 covers every fixed field: 12 header bytes, the buffer, the int 1 and the flag
            // byte, which adds up only for a 32-byte buffer. For example, 100 record bytes give
            // 149.
            int packetLength = 49 + contactData.length;
            out.write(ByteUtil.toBytes4(packetLength));
            out.write(ByteUtil.toBytes4(51));
            // The shared counter is bumped whenever a packet is built, even if the packet is never
            // sent.
            out.write(ByteUtil.toBytes4(++ByteUtil.counter));
            out.write(NetworkConnection.sessionKey);
            out.write(ByteUtil.toBytes4(1));
            out.writeByte(flag);
            out.write(contactData);
            out.flush();
            bytes.flush();
            packet = bytes.toByteArray();
            out.close();
            bytes.close();
        } catch (Exception exception) {
            /* empty */
        }
        return packet;
    }
}
