/*
 * Builds a packet of three 4-byte integers, the third being the shared ByteUtil.counter after
 * incrementing it, followed by the bytes of NetworkConnection.sessionKey. Returns null if writing
 * fails.
 */
import java.io.ByteArrayOutputStream;

public final class KeepAlivePacket implements ByteSource {
    public final byte[] toBytes() {
        byte[] packet = null;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(ByteUtil.toBytes4(44));
            stream.write(ByteUtil.toBytes4(96));
            // Pre-incrementing gives each packet built here a new counter value, drawn from the
            // same static counter other code uses.
            ++ByteUtil.counter;
            stream.write(ByteUtil.toBytes4(ByteUtil.counter));
            stream.write(NetworkConnection.sessionKey);
            stream.flush();
            packet = stream.toByteArray();
            stream.close();
        }
        catch(Exception e) {

        }

        return packet;
    }
}
