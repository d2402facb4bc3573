/*
 * Reads up to two little-endian ints from a byte array. head comes from the first 4 bytes. tail
 * comes from the next 4 only when the array has at least 8 bytes; otherwise tail stays 0.
 * Exceptions are swallowed.
 */
import java.io.ByteArrayInputStream;

public final class PacketHeaderPair
{
  private byte[] head = new byte[4];
  private byte[] tail = new byte[4];

  public PacketHeaderPair(byte[] data) {
    try {
      ByteArrayInputStream bytestream = new ByteArrayInputStream(data);
      bytestream.read(this.head);
      if (data.length > 7) {
        bytestream.read(this.tail);
      }
      bytestream.close();
    }
    catch (Exception e) {
    }
  }

  public final int getHead()
  {
    return ByteUtil.fromBytes4(this.head);
  }

  public final int getTail()
  {
    return ByteUtil.fromBytes4(this.tail);
  }
}
