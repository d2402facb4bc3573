/*
 * Builds the type-32 request sent after login: are there notices? The reply (PacketHeader) is
 * [0][number of notices]; when it is not 0 the notice list (LogoutPacket, type 33) follows.
 * It is 44 bytes: the total length, the type 32 and the next shared sequence number, then the
 * session key in NetworkConnection.sessionKey. If any write throws, null is returned. The other
 * requests made of the session key alone extend it with their own type.
 */
import java.io.ByteArrayOutputStream;

public class RequestBuilder implements ByteSource {
	private final int type;

	public RequestBuilder() {
		this(32);
	}

	RequestBuilder(int type) {
		this.type = type;
	}

	public final byte[] toBytes() {
		byte[] packet = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(ByteUtil.toBytes4(44));
			out.write(ByteUtil.toBytes4(this.type));
			out.write(ByteUtil.toBytes4(++ByteUtil.counter));
			out.write(NetworkConnection.sessionKey);
			out.flush();
			packet = out.toByteArray();
			out.close();
		} catch (Exception e) {
		}
		return packet;
	}
}
