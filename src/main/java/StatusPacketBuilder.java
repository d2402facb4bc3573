/*
 * Builds the type-53 request of a restore download: the next stored contact. The reply
 * (ConfigResponse) is [0][serialized ConfigRecord]; the server keeps the place, set back by the
 * restore start (PacketHeaderBuilder, type 52).
 * It is 44 bytes: the total length, the type 53 and the next shared sequence number, then the
 * session key in NetworkConnection.buffer. If any write throws, null is returned.
 */
import java.io.ByteArrayOutputStream;

public final class StatusPacketBuilder implements ByteSource {
	public final byte[] toBytes() {
		byte[] packet = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(ByteUtil.toBytes4(44));
			out.write(ByteUtil.toBytes4(53));
			out.write(ByteUtil.toBytes4(++ByteUtil.counter));
			out.write(NetworkConnection.buffer);
			out.flush();
			packet = out.toByteArray();
			out.close();
		} catch (Exception e) {
		}
		return packet;
	}
}
