/*
 * Reads the reply to LoginPacketBuilder: a 4-byte status (0), then the number of contacts of this
 * account stored on the server, kept in count. Any failure leaves count 0.
 */
import java.io.ByteArrayInputStream;

public final class CountResponseReader {
	public int count = 0;

	public CountResponseReader(byte[] data) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			byte[] word = new byte[4];
			in.read(word);
			word = new byte[4];
			in.read(word);
			count = ByteUtil.fromBytes4(word);
			in.close();
		} catch (Exception e) {
		}
	}
}
