/*
 * Logs the user in through a fixed sequence of request and reply exchanges, each reading a header
 * and then a body of the header's length minus 12 bytes. The first server answers with a config
 * naming the socket address to use. After switching hosts, the task fetches an optional name list
 * for the scrolling banner, then a count, then the names in pages. Any exception ends in the catch
 * block, which separates a wrong password from every other failure and disconnects.
 */
import java.util.Vector;

final class LoginTask2 extends Thread {
    private final MainCanvas owner;

    LoginTask2(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        try {
            MainCanvas.getLoginDialog(this.owner).reset();
            MainCanvas.getLoginDialog(this.owner).draw();

            NetworkConnection.connect();
            NetworkConnection.reconnect();
            RecordStoreManager.loadLoginSettings();

            NetworkConnection.send(new LoginPacket(
                    AppContext.userName,
                    AppContext.passwordHash));

            PacketHeader2 header = NetworkConnection.receiveHeader();
            byte[] payload = NetworkConnection.receiveBytes(header.length - 12);
            ServerConfig serverConfig = new ServerConfig(payload);

            MainCanvas.getLoginDialog(this.owner).draw();

            // A zero code means success; 0x19 maps to the wrong-password message, and any other
            // non-zero code maps to the generic network error.
            if (serverConfig.getCode() != 0) {
                if (serverConfig.getCode() == 0x19) {
                    throw new RuntimeException("12");  // wrong password
                }
                throw new RuntimeException("13");
            }

            // Connect to assigned server
            NetworkConnection.host = serverConfig.getSocketUrl();
            NetworkConnection.connectToHost();

            NetworkConnection.send(new RequestBuilder());
            header = NetworkConnection.receiveHeader();
            byte[] listReplyPayload = NetworkConnection.receiveBytes(header.length - 12);
            PacketHeader listReply = new PacketHeader(listReplyPayload);

            // Head 0 with entries fills the banner, head 0 with an empty list skips it, and any
            // non-zero head aborts as a network error through message "11".
            if (listReply.getHead() == 0 && listReply.length > 0) {
                NetworkConnection.send(new LogoutPacket());
                header = NetworkConnection.receiveHeader();
                byte[] namesPayload = NetworkConnection.receiveBytes(header.length - 12);
                ContactListParser parser = new ContactListParser(namesPayload);
                String[][] entries = parser.entries;

                StringBuffer sb = new StringBuffer();
                // Only the first column of each entry is shown, each followed by a space, so
                // entries A and B give "A B ".
                for (int i = 0; i < entries.length; i++) {
                    sb.append(entries[i][0]).append(" ");
                }
                MainCanvas.getScrollingBanner(this.owner).setText(sb.toString());

            } else if (listReply.getHead() != 0) {
                throw new RuntimeException("11");
            }

            MainCanvas.getLoginDialog(this.owner).draw();

            NetworkConnection.send(new LoginPacketBuilder());
            header = NetworkConnection.receiveHeader();
            byte[] countPayload = NetworkConnection.receiveBytes(header.length - 12);
            CountResponseReader countReader = new CountResponseReader(countPayload);

            if (countReader.count > 0) {
                Vector allNames = new Vector();
                // names are fetched in pages of 20
                for (int i = 0; i < countReader.count; i += 20) {
                    NetworkConnection.send(new HeartbeatPacket());
                    header = NetworkConnection.receiveHeader();
                    byte[] pageData = NetworkConnection.receiveBytes(header.length - 12);
                    ContactPageResponse pageResp = new ContactPageResponse(pageData);
                    for (int j = 0; j < pageResp.entries.size(); j++) {
                        allNames.addElement(pageResp.entries.elementAt(j));
                    }
                }
                AppContext.uploadedNames = allNames;
            }

            MainCanvas.getLoginDialog(this.owner).draw();

            // Store session info
            AppContext.serverInfo.label = AppContext.userName;
            MainCanvas.getLoginDialog(this.owner).draw();

            // Login success UI updates
            AppContext.loggedIn = true;
            MainCanvas.setState(this.owner, 1);
            this.owner.redraw();

            MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(4, 1, "用户登录成功");
            MainCanvas.getMessageDialog(this.owner).drawDialog(4, 1, "用户登录成功");
            // The success dialog is drawn while the canvas is in state 1; state 9 is set only
            // afterwards, and the auto-login flag is cleared last.
            MainCanvas.setState(this.owner, 9);
            AppContext.autoLoginPending = false;

        } catch (Exception ex) {
            // Comparing against the literal keeps a null exception message from throwing; messages
            // "11" and "13" and any other failure fall through to the network-error branch.
            if ("12".equals(ex.getMessage())) {
                // wrong password
                MainCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "密码错误");
                NetworkConnection.disconnect();
                MainCanvas.setState(this.owner, 0x0A);
            } else {
                // network error
                MainCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "网络错误请重试");
                NetworkConnection.disconnect();
                MainCanvas.setState(this.owner, 0x0B);
            }
        }
    }
}
