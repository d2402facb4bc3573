/*
 * Parses a fixed 76-byte header: a 4-byte magic, a 4-byte id, a 20-byte name, 4-byte flags, a
 * 20-byte label, a 4-byte size and a 20-byte comment. Only the id and name are copied into a
 * RecordInfo.
 */
import java.io.ByteArrayInputStream;

public final class RecordHeader
{

	public RecordInfo info;
	
	private byte buffer[] = new byte[4];
	private int recordId;
	private String recordName;
	private int flags;
	private String label;
	private int size;
	private String comment;

	public RecordHeader(byte headerBytes[])
	{
	
	try
	{
		
		ByteArrayInputStream bai;
		
		byte b0[] = new byte[4];
		
		bai = new ByteArrayInputStream(headerBytes);
		
		bai.read(buffer);
		
		b0 = new byte[4];
		
		bai.read(b0);
		
		recordId = ByteUtil.fromBytes4(b0);
		
		b0 = new byte[20];
		
		bai.read(b0);
		
		// Text fields use the platform default charset, and trim drops padding spaces and zero
		// bytes.
		recordName = new String(b0).trim();
		
		b0 = new byte[4];
		
		bai.read(b0);
		
		flags = ByteUtil.fromBytes4(b0);
		
		b0 = new byte[20];
		
		bai.read(b0);
		
		label = new String(b0).trim();
		
		b0 = new byte[4];
		
		bai.read(b0);
		
		size = ByteUtil.fromBytes4(b0);
		
		b0 = new byte[20];
		
		bai.read(b0);
		
		comment = new String(b0).trim();
		
		bai.close();
		
		// If parsing throws before this point, the exception is swallowed and info stays null.
		info = new RecordInfo();
		
		info.contactCount = recordId;
		
		info.lastSaveTime = recordName;
		
	}
	catch(Exception ex)
	{
		
	}
	
	}
	
	public final int getMagic()
	{
		
		return ByteUtil.fromBytes4(buffer);
		
	}
	
}
