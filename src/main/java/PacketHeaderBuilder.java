/*
 * Builds an outgoing packet from three 4-byte words made by ByteUtil.toBytes4, followed by the
 * bytes in NetworkConnection.buffer. The third word is a freshly incremented shared sequence
 * counter.
 */
import java.io.ByteArrayOutputStream;

public final class PacketHeaderBuilder implements ByteSource {
	public final byte[] toBytes() {
		byte[] arrayOfByte = null;
		try {
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			localByteArrayOutputStream.write(ByteUtil.toBytes4(44));

			localByteArrayOutputStream.write(ByteUtil.toBytes4(52));
			// The counter is pre-incremented, so each call uses a new value even if a later write
			// fails.
			localByteArrayOutputStream.write(ByteUtil.toBytes4(++ByteUtil.counter));
			localByteArrayOutputStream.write(NetworkConnection.buffer);
			localByteArrayOutputStream.flush();
			arrayOfByte = localByteArrayOutputStream.toByteArray();
			localByteArrayOutputStream.close();
		} catch (Exception localException) {
		}
		// Stays null if any write threw.
		return arrayOfByte;
	}
}
