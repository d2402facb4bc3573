/*
 * Parses one page of names from a server response: a 4-byte count followed by fixed 50-byte
 * fields, each decoded, trimmed and appended to entries in order. Any failure is swallowed,
 * leaving entries with the names read so far.
 */
import java.io.ByteArrayInputStream;
import java.util.Vector;

public final class ContactPageResponse {
    private int count;
    public Vector entries;

    public ContactPageResponse(byte[] data) {
        super();
        try {
            this.entries = new Vector();
            ByteArrayInputStream reader = new ByteArrayInputStream(data);
            byte[] countBytes = new byte[4];
            reader.read(countBytes);
            this.count = ByteUtil.fromBytes4(countBytes);
            // This is the rounded-up number of fields the body can hold: 104 bytes give
            // (100+49)/50 = 2 and 105 bytes give 3. Capping count at it stops a large count from
            // looping past the data.
            int available = (data.length - 4 + 49) / 50;
            if(this.count > available) {
                this.count = available;
            }
            // each entry is a fixed 50-byte GB2312 field
            for(int index = 0; index < this.count; ++index) {
                byte[] recordBytes = new byte[50];
                reader.read(recordBytes);
                // A short final field leaves zero bytes in the array, which trim removes along
                // with the padding spaces.
                String entryName = new String(recordBytes, "gb2312").trim();
                this.entries.addElement(entryName);
            }

            reader.close();
        }
        catch(Exception e) {

        }
    }
}
