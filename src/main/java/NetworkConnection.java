/*
 * Holds the one socket connection to the server as static state behind synchronized methods, so
 * tasks on different threads cannot interleave their sends and reads. connect and reconnect choose
 * the address from AppContext.loggedIn: once logged in they use host from the login reply,
 * otherwise they try three fallback hosts in order. connectToHost always uses host. A reply is
 * read with receiveHeader and then receiveBytes for the rest of the packet. Failures surface as
 * RuntimeExceptions whose message is a short code, "0" to "4", that callers can compare.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

//发送与接收
public final class NetworkConnection {

	private static String primaryHost = "socket://primary.example:1974";
	private static String secondaryHost = "socket://secondary.example:1974";
	private static String tertiaryHost = "socket://tertiary.example:1974";
	/**
	 * Set from the login reply, and used whenever AppContext.loggedIn is true.
	 */
	public static String host = null;
	public static byte[] sessionKey = new byte[32];
	private static NetworkConnection instance = new NetworkConnection();
	/**
	 * Makes a second connect call do nothing while a connection is open, and tells disconnect
	 * whether there are streams to close.
	 */
	private static boolean connected = false;
	private SocketConnection socket;
	private DataInputStream input;
	private DataOutputStream output;

	private NetworkConnection() {
	}

	public static synchronized void connect() {
		if (!connected) {
			try {
				if (AppContext.loggedIn) {
					instance.socket = (SocketConnection) Connector.open(host, Connector.READ_WRITE, true);
				} else {
					// If the misp.server system property is set, it replaces all three fallback
					// hosts.
					if (System.getProperty("misp.server") != null) primaryHost = secondaryHost = tertiaryHost = System.getProperty("misp.server");
					boolean opened = false;

					// try the fallback servers in order
					try {
						// Each later host is tried only if the earlier ones failed. Only a failure
						// on the third host is reported, as code 0.
						instance.socket = (SocketConnection) Connector.open(primaryHost, Connector.READ_WRITE, true);
						opened = true;
					} catch (Exception e) {
					}

					try {
						if (!opened) {
							instance.socket = (SocketConnection) Connector.open(secondaryHost, Connector.READ_WRITE, true);
							opened = true;
						}
					} catch (Exception e) {
					}

					try {
						if (!opened) {
							instance.socket = (SocketConnection) Connector.open(tertiaryHost, Connector.READ_WRITE, true);
						}
					} catch (Exception e) {
						throw new RuntimeException("0");
					}
				}

				instance.socket.setSocketOption(SocketConnection.SNDBUF, 1024);
                //设置输入流缓冲
				instance.socket.setSocketOption(SocketConnection.RCVBUF, 1024);
				instance.input = instance.socket.openDataInputStream();
				instance.output = instance.socket.openDataOutputStream();
				connected = true;
			} catch (Exception e) {
				throw new RuntimeException("0");
			}
		}
	}

	/**
	 * Unlike connect, this opens a new socket without checking the connected flag.
	 */
	public static synchronized void reconnect() {
		try {
			if (AppContext.loggedIn) {
				instance.socket = (SocketConnection) Connector.open(host, Connector.READ_WRITE, true);
			} else {
				if (System.getProperty("misp.server") != null) primaryHost = secondaryHost = tertiaryHost = System.getProperty("misp.server");
				boolean opened = false;

				try {
					instance.socket = (SocketConnection) Connector.open(primaryHost, Connector.READ_WRITE, true);
					opened = true;
				} catch (Exception e) {
				}

				try {
					if (!opened) {
						instance.socket = (SocketConnection) Connector.open(secondaryHost, Connector.READ_WRITE, true);
						opened = true;
					}
				} catch (Exception e) {
				}

				try {
					if (!opened) {
						instance.socket = (SocketConnection) Connector.open(tertiaryHost, Connector.READ_WRITE, true);
					}
				} catch (Exception e) {
					throw new RuntimeException("0");
				}
			}

			instance.socket.setSocketOption(SocketConnection.SNDBUF, 1024);
			instance.socket.setSocketOption(SocketConnection.RCVBUF, 1024);
			instance.input = instance.socket.openDataInputStream();
			instance.output = instance.socket.openDataOutputStream();
			connected = true;
		} catch (Exception e) {
			throw new RuntimeException("0");
		}
	}

	public static synchronized void send(ByteSource packet) {
		try {
			byte[] bytes = packet.toBytes();
			instance.output.write(bytes, 0, bytes.length);
			instance.output.flush();
		} catch (Exception e) {
			throw new RuntimeException("2");
		}
	}

	public static synchronized PacketHeader2 receiveHeader() {
		PacketHeader2 header = null;
		byte[] bytes = new byte[12];
		try {
			// Polls for up to 20 waits of half a second, about 10 seconds, before giving up with
			// code 3. readFully then blocks until all 12 header bytes have arrived.
			for (int i = 0; i < 20 && instance.input.available() == 0; i++) {
                // 沉默等待
				Thread.sleep(500);
				if (i == 19) //等待超过10秒
					throw new RuntimeException("3");
			}
			instance.input.readFully(bytes);
			header = new PacketHeader2(bytes);
        } catch (Exception e) {
			throw new RuntimeException("3");
		}
		return header;
	}

	public static synchronized byte[] receiveBytes(int length) {
		// A header length below 12 gives a negative body length here. That case, and an allocation
		// too large for memory, both fail as code 4.
		if (length < 0) {
			throw new RuntimeException("4");
		}

		byte[] bytes;
		try {
			bytes = new byte[length];
		} catch (OutOfMemoryError e) {
			throw new RuntimeException("4");
		}

		try {
			instance.input.readFully(bytes, 0, bytes.length);
		} catch (Exception e) {
			throw new RuntimeException("4");
		}

		return bytes;
	}

	/**
	 * Both branches clear AppContext.loggedIn, so a caller that wants connect to use host must set
	 * loggedIn after disconnecting.
	 */
	public static synchronized void disconnect() {
		if (connected) {
			try {
				instance.input.close();
				instance.output.close();
				instance.socket.close();
				connected = false;
				AppContext.loggedIn = false;
			} catch (Exception e) {
				throw new RuntimeException("1");
			}
		} else {
			instance.input = null;
			instance.output = null;
			instance.socket = null;
			connected = false;
			AppContext.loggedIn = false;
		}

	}

	public static synchronized void connectToHost() {
		try {
			instance.socket = (SocketConnection) Connector.open(host, Connector.READ_WRITE, true);
			instance.socket.setSocketOption(SocketConnection.SNDBUF, 1024);
			instance.socket.setSocketOption(SocketConnection.RCVBUF, 1024);
			instance.input = instance.socket.openDataInputStream();
			instance.output = instance.socket.openDataOutputStream();
			connected = true;
		} catch (Exception e) {
			throw new RuntimeException("0");
		}
	}
}
