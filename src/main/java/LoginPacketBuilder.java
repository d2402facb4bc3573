/*
 * Builds the type-48 request sent after login: how many contacts of this account are stored on
 * the server. The reply (CountResponseReader) is [0][count]; the names follow in pages of 20
 * (HeartbeatPacket, type 49).
 * It is 44 bytes: the total length, the type 48 and the next shared sequence number, then the
 * session key in NetworkConnection.buffer. If any write throws, null is returned.
 */
import java.io.ByteArrayOutputStream;

public final class LoginPacketBuilder implements ByteSource {
	public final byte[] toBytes() {
		byte[] packet = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(ByteUtil.toBytes4(44));
			out.write(ByteUtil.toBytes4(48));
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
