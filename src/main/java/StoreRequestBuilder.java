/*
 * Builds the type-64 request: the profile of the logged-in account. The reply is read by
 * ContactRecordReader.
 * It is 44 bytes: the total length, the type 64 and the next shared sequence number, then the
 * session key in NetworkConnection.buffer. If any write throws, null is returned.
 */
import java.io.ByteArrayOutputStream;

public final class StoreRequestBuilder implements ByteSource {
	public final byte[] toBytes() {
		byte[] packet = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(ByteUtil.toBytes4(44));
			out.write(ByteUtil.toBytes4(64));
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
