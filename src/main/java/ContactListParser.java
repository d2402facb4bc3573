/*
 * Parses a count-prefixed list of fixed-width records into entries. Each entry is a pair of
 * trimmed gb2312 strings taken from a 50-byte field and a 100-byte field.
 */
import java.io.ByteArrayInputStream;

public final class ContactListParser  {
    public String[][] entries;
    private int count = 0;

    public ContactListParser(byte[] data) {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            byte[] bytes = new byte[4];
            in.read(bytes);
            count = ByteUtil.fromBytes4(bytes);
            byte[] firstBytes = new byte[50];
            byte[] secondBytes = new byte[100];
            // The count is checked against how many whole 150-byte records remain, so a bad count
            // cannot size a huge array. For example, 300 bytes after the count allow at most 2.
            int maxEntries = in.available() / (firstBytes.length + secondBytes.length);
            if (count < 0 || count > maxEntries)
                throw new IllegalArgumentException();
            entries = new String[count][2];
            for (int i = 0; i < count; i++) {
                in.read(firstBytes);
                in.read(secondBytes);
                entries[i][0] = new String(firstBytes, "gb2312").trim();
                entries[i][1] = new String(secondBytes, "gb2312").trim();
            }
            in.close();
        } catch (Exception exception) {
            /* empty */
        }
    }
}
