/*
 * Parses a fixed 76-byte header: a 4-byte status, a 4-byte contact count, a 20-byte last-save
 * time, 4-byte flags, a 20-byte label, a 4-byte size and a 20-byte comment. Only the count and the
 * time are copied into a RecordInfo.
 */
import java.io.ByteArrayInputStream;

public final class RecordHeader
{

	public RecordInfo info;
	
	private byte status[] = new byte[4];
	private int contactCount;
	private String lastSaveTime;
	private int flags;
	private String label;
	private int size;
	private String comment;

	public RecordHeader(byte headerBytes[])
	{
	
	try
	{
		
		ByteArrayInputStream in;
		
		byte field[] = new byte[4];
		
		in = new ByteArrayInputStream(headerBytes);
		
		in.read(status);
		
		field = new byte[4];
		
		in.read(field);
		
		contactCount = ByteUtil.fromBytes4(field);
		
		field = new byte[20];
		
		in.read(field);
		
		// Text fields use the platform default charset, and trim drops padding spaces and zero
		// bytes.
		lastSaveTime = new String(field).trim();
		
		field = new byte[4];
		
		in.read(field);
		
		flags = ByteUtil.fromBytes4(field);
		
		field = new byte[20];
		
		in.read(field);
		
		label = new String(field).trim();
		
		field = new byte[4];
		
		in.read(field);
		
		size = ByteUtil.fromBytes4(field);
		
		field = new byte[20];
		
		in.read(field);
		
		comment = new String(field).trim();
		
		in.close();
		
		// If parsing throws before this point, the exception is swallowed and info stays null.
		info = new RecordInfo();
		
		info.contactCount = contactCount;
		
		info.lastSaveTime = lastSaveTime;
		
	}
	catch(Exception ex)
	{
		
	}
	
	}
	
	public final int getStatus()
	{
		
		return ByteUtil.fromBytes4(status);
		
	}
	
}
