/*
 * Skips the first 4 bytes of a response and hands the rest to ConfigRecord.deserialize. On any
 * failure, including data shorter than 4 bytes, record stays null.
 */
import java.io.ByteArrayInputStream;

public final class ConfigResponse {
    public ConfigRecord record;

    public ConfigResponse(byte[] data) {
        super();
        try {
            ByteArrayInputStream reader = new ByteArrayInputStream(data);
            byte[] buffer = new byte[4];
            reader.read(buffer);
            buffer = new byte[data.length - 4];
            reader.read(buffer);
            reader.close();
            this.record = ConfigRecord.deserialize(buffer);
        }
        catch(Exception e) {

        }
    }
}
