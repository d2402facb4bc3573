/*
 * Builds a request that carries one name as a fixed 50-byte GB2312 field, written after three
 * numeric fields and the shared NetworkConnection.sessionKey.
 */
import java.io.ByteArrayOutputStream;

public final class ContactRequest implements ByteSource
{
   private byte[] name;

   public ContactRequest(String name) 
   {
      // A name shorter than 50 bytes is zero-padded; for example, 4 GB2312 characters give 8 bytes
      // followed by 42 zeros. A longer name makes arraycopy throw, the exception is swallowed, and
      // nothing is copied.
      this.name = new byte[50];
      try
      {
         System.arraycopy(name.getBytes("gb2312"), 0, this.name, 0, name.getBytes("gb2312").length);
      }
      catch (Exception e) { }
   }
   
   public final byte[] toBytes()
   {
      ByteArrayOutputStream buffer = null;
      try
      {
         buffer = new ByteArrayOutputStream();
         buffer.write(ByteUtil.toBytes4(98));
         buffer.write(ByteUtil.toBytes4(55));
         // The shared counter is pre-incremented, so each request gets a new value.
         buffer.write(ByteUtil.toBytes4(++ByteUtil.counter));
         buffer.write(NetworkConnection.sessionKey);
         buffer.write(ByteUtil.toBytes4(1));
         buffer.write(name); 
         buffer.flush();
         byte[] bytes = buffer.toByteArray();
         buffer.close();
         return bytes;
      }
      catch (Exception e) { return null; }
   }
}
