/*
 * Splits a reply body into a 4-byte header, which getValue() returns as an int, and the bytes
 * after it. Those bytes are read into the shared NetworkConnection.sessionKey and overwrite its contents.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class ResponseParser
{  
   private byte[] header;
   
   public ResponseParser(byte[] data)
   {
      header = new byte[4];
      try
      {
         ByteArrayInputStream buffer = new ByteArrayInputStream(data);
         DataInputStream input;
         (input = new DataInputStream(buffer)).read(header);
         input.read(NetworkConnection.sessionKey);
         input.close();
         buffer.close();
      }
      catch (Exception e) { }
   }
   
   /**
    * Returns the first 4 bytes of the body as read in the constructor.
    */
   public final int getValue() { return ByteUtil.fromBytes4(header); } 
}
