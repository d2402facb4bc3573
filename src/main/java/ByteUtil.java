/*
 * Static helpers for the wire format: little-endian conversions between ints and 4- or 2-byte
 * arrays, a shared packet counter, and an HHmmss clock string in GMT+8.
 */
import java.util.Calendar;
import java.util.TimeZone;

public final class ByteUtil
{
  /**
   * HandshakePacket pre-increments this value, so the first handshake carries 1.
   */
  public static int counter = 0;

  public static String timestamp()
  {
    // Each of hour, minute and second is zero-padded to two digits, so 9:05:07 gives "090507".
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    String hour = c.get(Calendar.HOUR_OF_DAY) >= 10 ? Integer.toString(c.get(Calendar.HOUR_OF_DAY)) : new StringBuffer().append('0').append(Integer.toString(c.get(Calendar.HOUR_OF_DAY))).toString();
    String minute = c.get(Calendar.MINUTE) >= 10 ? Integer.toString(c.get(Calendar.MINUTE)) : new StringBuffer().append('0').append(Integer.toString(c.get(Calendar.MINUTE))).toString();
    String second = c.get(Calendar.SECOND) >= 10 ? Integer.toString(c.get(Calendar.SECOND)) : new StringBuffer().append('0').append(Integer.toString(c.get(Calendar.SECOND))).toString();
    return new StringBuffer().append(hour).append(minute).append(second).toString();
  }

  /**
   * Least significant byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
   */
  public static byte[] toBytes4(int value)
  {
    byte[] bytes = new byte[4];
    bytes[3] = (byte)(value >>> 24);
    bytes[2] = (byte)(value >> 16);
    bytes[1] = (byte)(value >> 8);
    bytes[0] = (byte)value;
    return bytes;
  }

  public static int fromBytes4(byte[] bytes)
  {
    // Each byte is masked with 0xFF so negative bytes do not sign-extend. The array needs at least
    // 4 bytes.
    return (bytes[0] & 0xFF | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24);
  }

  /**
   * Keeps only the low 16 bits, low byte first: 300 gives {44, 1}.
   */
  public static byte[] toBytes2(int value)
  {
    byte[] bytes = new byte[2];
    bytes[1] = (byte)(value >> 8);
    bytes[0] = (byte)value;
    return bytes;
  }

  public static int fromBytes2(byte[] bytes)
  {
    // The result is always between 0 and 65535.
    return (bytes[0] & 0xFF | (bytes[1] & 0xFF) << 8);
  }
}
