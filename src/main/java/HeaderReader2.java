/*
 * Keeps the first four bytes of the given array and converts them to an int with
 * ByteUtil.fromBytes4.
 */
import java.io.ByteArrayInputStream;

public final class HeaderReader2
{
	private byte[] header = new byte[4];

	public HeaderReader2(byte[] data)
	{
		try
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			bis.read(this.header);
			bis.close();
		}
		catch(Exception e)
		{
		}
	}

	public final int readInt()
	{
		return ByteUtil.fromBytes4(this.header);
	}
}
