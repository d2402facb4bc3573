/*
 * Reads the profile reply (to StoreRequestBuilder): a 4-byte status (0 = ok), the four quota
 * values, the coin balance, and the expiry date in a 20-byte GB2312 field, into info
 * (values, count, title). Any failure leaves the fields read so far.
 */
import java.io.ByteArrayInputStream;

public final class ContactRecordReader {
	public DataRecord info = new DataRecord();
	private byte[] status = new byte[4];

	public ContactRecordReader(byte[] data) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			in.read(status);
			byte[] word = new byte[4];
			for (int i = 0; i < 4; i++) {
				in.read(word);
				info.values[i] = ByteUtil.fromBytes4(word);
			}
			in.read(word);
			info.count = ByteUtil.fromBytes4(word);
			byte[] date = new byte[20];
			in.read(date);
			info.title = new String(date, "gb2312").trim();
			in.close();
		} catch (Exception e) {
		}
	}

	public final int readInt() {
		return ByteUtil.fromBytes4(status);
	}
}
