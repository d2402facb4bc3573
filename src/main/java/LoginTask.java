/*
 * Runs the login sequence on a worker thread while a four-step progress dialog is shown. It
 * connects to the fallback servers and sends the credentials. On success it moves to the server
 * address given in the reply, then fetches names for the scrolling banner and a paged list that it
 * stores in AppContext.uploadedNames. Finally it records the user in AppContext, saves the name
 * and hashed password, and sets the success state. Each failure path shows a message, sets state
 * 11 and drops the connection.
 */
import java.util.Vector;

//登入
final class LoginTask implements Runnable {

	private final LoginCanvas screen;

	LoginTask(LoginCanvas screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			LoginCanvas.setScreenState(this.screen, 0);
			// The progress dialog is created on the first run only and kept on the screen; later
			// runs just reset it.
			if (LoginCanvas.getLoginDialog(this.screen) == null) {
				LoginCanvas.setLoginDialog(this.screen, new DialogBox(this.screen, LoginCanvas.getCanvasGraphics(this.screen)));
				LoginCanvas.getLoginDialog(this.screen).setMax(4);
				LoginCanvas.getLoginDialog(this.screen).setPosition(11, 138);
				LoginCanvas.getLoginDialog(this.screen).setLabel("正在登录");
			}

			LoginCanvas.getLoginDialog(this.screen).reset();
			LoginCanvas.getLoginDialog(this.screen).draw();
			LoginCanvas.setScreenState(this.screen, 10);
			// Dropping any old connection first makes connect open a fresh socket, because connect
			// does nothing while the connected flag is set.
			NetworkConnection.disconnect();
			NetworkConnection.connect();
			NetworkConnection.reconnect();
			// A cancel request is checked only here; after this point the sequence runs through to
			// success or to the catch block.
			if (LoginCanvas.isCancelled(this.screen)) {
				NetworkConnection.disconnect();
				LoginCanvas.resetCancelled(this.screen, false);
				LoginCanvas.getMessageDialog(this.screen).drawDialog(4, 1, "已取消");
				LoginCanvas.setScreenState(this.screen, 11);
			} else {
				LoginCanvas.setScreenState(this.screen, 0);
				LoginCanvas.getLoginDialog(this.screen).draw();
				NetworkConnection.send(new LoginPacket(LoginCanvas.getUsername(this.screen),
						LoginCanvas.getPassword(this.screen)));
				PacketHeader2 header = NetworkConnection.receiveHeader();
				// Each reply is a 12-byte header followed by a body of header.length - 12 bytes;
				// for example, a length of 40 leaves 28 body bytes.
				byte[] body = NetworkConnection.receiveBytes(header.length - 12);
				ServerConfig config = new ServerConfig(body);
				// Code 25 is rethrown as "12" so that the catch block shows the wrong-password
				// message. Codes 24 and 23 are reported here and end the task directly. Any other
				// nonzero code becomes the general network error.
				if (config.getCode() != 0) {
					if (config.getCode() == 25) {
						throw new RuntimeException("12");
					}
					if (config.getCode() == 24) {
						LoginCanvas.getMessageDialog(this.screen).drawDialog(5, 1, "密码错误次数太多,请12小时后登录");
						LoginCanvas.setScreenState(this.screen, 11);
						NetworkConnection.disconnect();
						return;
					}
					if (config.getCode() == 23) {
						LoginCanvas.getMessageDialog(this.screen).drawDialog(5, 1, "用户名不存在");
						LoginCanvas.setScreenState(this.screen, 11);
						NetworkConnection.disconnect();
						return;
					}

					throw new RuntimeException("13");
				}

				// switch to the server address handed out by the login reply
				NetworkConnection.host = config.getSocketUrl();
				// disconnect clears AppContext.loggedIn, so loggedIn must be set only after it.
				// connect then opens host instead of the fallback servers.
				NetworkConnection.disconnect();
				AppContext.loggedIn = true;
				NetworkConnection.connect();
				NetworkConnection.send(new RequestBuilder());
				header = NetworkConnection.receiveHeader();
				PacketHeader packetHeader;
				// A zero head with a positive length means there are names to fetch. A zero head
				// with no length skips the banner, and a nonzero head fails as a network error.
				if ((packetHeader = new PacketHeader(NetworkConnection.receiveBytes(header.length - 12))).getHead() == 0
						&& packetHeader.length > 0) {
					NetworkConnection.send(new LogoutPacket());
					header = NetworkConnection.receiveHeader();
					ContactListParser parser = new ContactListParser(NetworkConnection.receiveBytes(header.length - 12));
					String[][] entries = parser.entries;
					StringBuffer names = new StringBuffer();

					for (int index = 0; index < entries.length; ++index) {
						// Only the first column of each entry is shown, and each name is followed
						// by a space.
						names.append(entries[index][0] + " ");
					}

					LoginCanvas.getScrollingBanner(this.screen).setText(names.toString());
				} else if (packetHeader.getHead() != 0) {
					throw new RuntimeException("11");
				}
				LoginCanvas.getLoginDialog(this.screen).draw();
				NetworkConnection.send(new LoginPacketBuilder());
				header = NetworkConnection.receiveHeader();
				CountResponseReader countReader;
				if ((countReader = new CountResponseReader(NetworkConnection.receiveBytes(header.length - 12))).count > 0) {
					Vector items = new Vector();

					// items arrive in pages of 20
					for (int offset = 0; offset < countReader.count; offset += 20) {
						NetworkConnection.send(new HeartbeatPacket());
						header = NetworkConnection.receiveHeader();
						ContactPageResponse page = new ContactPageResponse(
								NetworkConnection.receiveBytes(header.length - 12));

						for (int index = 0; index < page.entries.size(); ++index) {
							items.addElement(page.entries.elementAt(index));
						}
					}

					AppContext.uploadedNames = items;
				}

				AppContext.userName = LoginCanvas.getUsername(this.screen);
				AppContext.serverInfo.label = LoginCanvas.getUsername(this.screen);
				// A password of exactly 32 characters is saved and kept unchanged; a password of
				// any other length is passed through HashUtil.hash first.
				RecordStoreManager.saveLoginSettings(LoginCanvas.getUsername(this.screen),
						AppContext.passwordHash = LoginCanvas.getPassword(this.screen).length() == 32 ? LoginCanvas.getPassword(this.screen)
								: HashUtil.hash(LoginCanvas.getPassword(this.screen)));
				LoginCanvas.getLoginDialog(this.screen).draw();
				LoginCanvas.getMessageDialog(this.screen).drawDialogToBuffer(4, 1, "用户登录成功!");
				LoginCanvas.getMessageDialog(this.screen).drawDialog(4, 1, "用户登录成功!");
				LoginCanvas.setScreenState(this.screen, 12);
			}
		} catch (Exception e) {
			// Only the "12" code from reply code 25 gets its own message. All other failures,
			// including the numbered codes from NetworkConnection, show the retry message.
			if ("12".equals(e.getMessage())) {
				LoginCanvas.getMessageDialog(this.screen).drawDialog(5, 1, "密码错误");
				LoginCanvas.setScreenState(this.screen, 11);
			} else {
				LoginCanvas.getMessageDialog(this.screen).drawDialog(5, 1, "网络错误请重试");
				LoginCanvas.setScreenState(this.screen, 11);
			}

			AppContext.loggedIn = false;
			LoginCanvas.resetCancelled(this.screen, false);
			NetworkConnection.disconnect();
		}
	}
}
