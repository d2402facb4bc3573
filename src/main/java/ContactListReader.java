/*
 * Reads the history reply (to HistoryRequestPacket): a 4-byte status (0 = ok), a count, then per
 * entry the time of the operation in a 50-byte and what was done in a 100-byte GB2312 field, as
 * StringPair first and second. A count larger than the body holds is cut to what it holds.
 */
import java.io.ByteArrayInputStream;

public final class ContactListReader {
	public StringPair[] entries;
	private byte[] status = new byte[4];

	public ContactListReader(byte[] data) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			in.read(status);
			byte[] word = new byte[4];
			in.read(word);
			int count = ByteUtil.fromBytes4(word);
			if (count > in.available() / 150)
				count = in.available() / 150;
			entries = new StringPair[count < 0 ? 0 : count];
			byte[] time = new byte[50];
			byte[] text = new byte[100];
			for (int i = 0; i < entries.length; i++) {
				in.read(time);
				in.read(text);
				entries[i] = new StringPair();
				entries[i].first = new String(time, "gb2312").trim();
				entries[i].second = new String(text, "gb2312").trim();
			}
			in.close();
		} catch (Exception e) {
		}
	}

	public final int readStatus() {
		return ByteUtil.fromBytes4(status);
	}
}
