/*
 * Parses a 12-byte packet header made of three 4-byte fields. The first becomes length, the second
 * is read and discarded, and the third is written to the shared static ByteUtil.counter.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class PacketHeader2 {
    public int length;

    public PacketHeader2(byte[] data) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);

            // read two 4-byte fields and one 4-byte counter
            byte[] lengthBytes = new byte[4];
            byte[] typeBytes = new byte[4];
            byte[] counterBytes = new byte[4];

            // If data is shorter than 12 bytes, read fills what it can and the rest of each array
            // stays zero.
            dis.read(lengthBytes);
            dis.read(typeBytes);
            dis.read(counterBytes);

            length = ByteUtil.fromBytes4(lengthBytes);
            ByteUtil.counter = ByteUtil.fromBytes4(counterBytes);

            dis.close();
            bais.close();
        } catch (Exception e) {
            // silently ignore
        }
    }
}
