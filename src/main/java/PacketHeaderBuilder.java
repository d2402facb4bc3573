/*
 * Builds an outgoing packet from three 4-byte words made by ByteUtil.toBytes4, followed by the
 * bytes in NetworkConnection.sessionKey. The third word is a freshly incremented shared sequence
 * counter.
 */
import java.io.ByteArrayOutputStream;

public final class PacketHeaderBuilder implements ByteSource {
	public final byte[] toBytes() {
		byte[] packet = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(ByteUtil.toBytes4(44));

			out.write(ByteUtil.toBytes4(52));
			// The counter is pre-incremented, so each call uses a new value even if a later write
			// fails.
			out.write(ByteUtil.toBytes4(++ByteUtil.counter));
			out.write(NetworkConnection.sessionKey);
			out.flush();
			packet = out.toByteArray();
			out.close();
		} catch (Exception e) {
		}
		// Stays null if any write threw.
		return packet;
	}
}
