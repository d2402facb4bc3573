/*
 * Parses an 8-byte header. The first 4 bytes are kept as head and the next 4 are decoded
 * little-endian into length. On a short array, read fills fewer bytes and the rest stay zero. Any
 * exception is swallowed, leaving length 0.
 */
import java.io.ByteArrayInputStream;

public final class PacketHeader
{
  private byte[] head = new byte[4];
  public int length = 0;

  public PacketHeader(byte[] data) {
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(data);
      byte[] lengthBytes = new byte[4];

      bais.read(this.head);
      bais.read(lengthBytes);
      bais.close();

      this.length = ByteUtil.fromBytes4(lengthBytes);
    }
    catch (Exception e)
    {
    }
  }

  public final int getHead()
  {
    return ByteUtil.fromBytes4(this.head);
  }
}
