/**
 * Anything that can serialize itself to a byte array, such as HandshakePacket for sending.
 */
public abstract interface ByteSource
{
  public abstract byte[] toBytes();
}
