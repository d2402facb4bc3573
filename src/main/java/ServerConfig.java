/*
 * Reads the login reply: a 4-byte result code (0 logged in, 23 no such user, 24 too many wrong
 * passwords, 25 wrong password), then the 32-byte session key, copied into the shared
 * NetworkConnection.sessionKey in place so that every later request carries it, then the
 * "socket://host:port" address of the session connection in GB2312 filling the rest of the body.
 * A reply with only the code leaves the key and the address alone.
 */
import java.io.ByteArrayInputStream;

public final class ServerConfig {
	private byte[] code = new byte[4];
	private String socketUrl;

	public ServerConfig(byte[] data) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			in.read(code);
			if (in.available() > 0) {
				in.read(NetworkConnection.sessionKey);
				byte[] url = new byte[in.available()];
				in.read(url);
				socketUrl = new String(url, "gb2312").trim();
			}
			in.close();
		} catch (Exception e) {
		}
	}

	public final int getCode() {
		return ByteUtil.fromBytes4(code);
	}

	public final String getSocketUrl() {
		return socketUrl;
	}
}
