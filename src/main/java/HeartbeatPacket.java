/*
 * Builds a type-49 packet. It starts with a 12-byte header of three 4-byte words (a fixed 0x2c
 * value, the type 49 and the next sequence number), followed by the shared
 * NetworkConnection.sessionKey. Any exception makes toBytes return null.
 */
import java.io.ByteArrayOutputStream;

// 数据包构建类 - 类型49
public final class HeartbeatPacket implements ByteSource {
    
    // 实现 ByteSource 接口
    public final byte[] toBytes() {
        byte[] packet = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] word = ByteUtil.toBytes4(0x2c);
            buffer.write(word);
            word = ByteUtil.toBytes4(49);              // 包类型
            buffer.write(word);
            // The counter is pre-incremented and shared by all packet builders, so each built
            // packet takes the next number.
            byte[] counterBytes = ByteUtil.toBytes4(++ByteUtil.counter);  // 递增序列号
            buffer.write(counterBytes);
            buffer.write(NetworkConnection.sessionKey);
            buffer.flush();
            packet = buffer.toByteArray();
            buffer.close();
        } catch (Exception e) {
        }
        return packet;
    }
}
