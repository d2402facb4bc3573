/*
 * Builds a type-4 login request. It starts with header words 0x68, 4 and the next shared sequence
 * number, then the account in a 50-byte field, a password hash salted with a token, the token
 * itself and a closing zero word. The token is taken once at construction, so every toBytes call
 * on one instance reuses it while the sequence number still advances.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

// 服务器登录包构建类 - 客户端向服务器发送登录请求的数据打包
public final class LoginPacket implements ByteSource {
    
    private byte[] nameBytes = new byte[50];     // 登录账号 (50字节)
    private String password;             // 登录密码
    private String token;                // 令牌 (用于密码哈希)
    private int counter = 0;
    
    public LoginPacket(String account, String loginPassword) {
        try {
            byte[] nameData = account.getBytes("gb2312");
            // The rest of the 50-byte field stays zero-padded. An account over 50 bytes makes
            // arraycopy throw; the exception is swallowed and password and token stay null, so
            // toBytes then returns null.
            System.arraycopy(nameData, 0, nameBytes, 0, nameData.length);  // 填充账号(50字节)
            password = loginPassword;
            token = ByteUtil.timestamp();
        } catch (Exception e) {
        }
    }
    
    // 实现 ByteSource 接口
    public final byte[] toBytes() {
        byte[] packet = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(buffer);
            byte[] word = ByteUtil.toBytes4(0x68);
            dos.write(word);
            word = ByteUtil.toBytes4(4);
            dos.write(word);
            byte[] counterBytes = ByteUtil.toBytes4(++ByteUtil.counter);  // 序列号
            dos.write(counterBytes);
            dos.write(nameBytes);                                   // 用户账号(50字节)
            
            // 长度为32的密码视为已哈希
            if (password.length() == 32) {
                byte[] hashData = HashUtil.hash(token + password).getBytes("gb2312");
                dos.write(hashData);
            } else {
                // hash(token + hash(password))
                dos.write(HashUtil.hash(token + HashUtil.hash(password)).getBytes("gb2312"));
            }
            
            // The token sent here is the same one mixed into the hash above, which is why it is
            // kept in a field.
            dos.write(token.getBytes("gb2312"));                   // 令牌
            word = ByteUtil.toBytes4(0);
            dos.write(word);
            dos.flush();
            buffer.flush();
            packet = buffer.toByteArray();
            dos.close();
            buffer.close();
        } catch (Exception e) {
        }
        return packet;
    }
}
