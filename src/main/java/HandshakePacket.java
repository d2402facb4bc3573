/*
 * Builds a packet of three little-endian ints (44, 128 and the next ByteUtil.counter value),
 * followed by NetworkConnection.sessionKey. If any write throws, null is returned.
 */
import java.io.ByteArrayOutputStream;

public final class HandshakePacket
implements ByteSource
{
  public final byte[] toBytes()
  {
    ByteArrayOutputStream baos;
    byte[] result = null;
    try {
      baos = new ByteArrayOutputStream();
      baos.write(ByteUtil.toBytes4(44));
      baos.write(ByteUtil.toBytes4(128));
      // Pre-increment, so the first call sends 1, and every call advances the shared counter.
      baos.write(ByteUtil.toBytes4(++ByteUtil.counter));
      baos.write(NetworkConnection.sessionKey);
      baos.flush();
      result = baos.toByteArray();
      baos.close();
    }
    catch (Exception e)
    {
    }
    return result;
  }
}
