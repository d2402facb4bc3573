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
    // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Each is zero-padded to two
    // digits, so 9:05:07 gives "090507".
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    String hour = c.get(11) >= 10 ? Integer.toString(c.get(11)) : new StringBuffer().append('0').append(Integer.toString(c.get(11))).toString();
    String minute = c.get(12) >= 10 ? Integer.toString(c.get(12)) : new StringBuffer().append('0').append(Integer.toString(c.get(12))).toString();
    String second = c.get(13) >= 10 ? Integer.toString(c.get(13)) : new StringBuffer().append('0').append(Integer.toString(c.get(13))).toString();
    String timestamp = new StringBuffer().append(hour).append(minute).append(second).toString();
    return timestamp;
  }

  /**
   * Least significant byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
   */
  public static byte[] toBytes4(int paramInt)
  {
    byte[] arrayOfByte = new byte[4];
    arrayOfByte[3] = (byte)(paramInt >>> 24);
    arrayOfByte[2] = (byte)(paramInt >> 16);
    arrayOfByte[1] = (byte)(paramInt >> 8);
    arrayOfByte[0] = (byte)paramInt;
    return arrayOfByte;
  }

  public static int fromBytes4(byte[] paramArrayOfByte)
  {
    // Each byte is masked with 0xFF so negative bytes do not sign-extend. The array needs at least
    // 4 bytes.
    return (paramArrayOfByte[0] & 0xFF | (paramArrayOfByte[1] & 0xFF) << 8 | (paramArrayOfByte[2] & 0xFF) << 16 | (paramArrayOfByte[3] & 0xFF) << 24);
  }

  /**
   * Keeps only the low 16 bits, low byte first: 300 gives {44, 1}.
   */
  public static byte[] toBytes2(int paramInt)
  {
    byte[] arrayOfByte = new byte[2];
    arrayOfByte[1] = (byte)(paramInt >> 8);
    arrayOfByte[0] = (byte)paramInt;
    return arrayOfByte;
  }

  public static int fromBytes2(byte[] paramArrayOfByte)
  {
    // The result is always between 0 and 65535.
    return (paramArrayOfByte[0] & 0xFF | (paramArrayOfByte[1] & 0xFF) << 8);
  }
}
