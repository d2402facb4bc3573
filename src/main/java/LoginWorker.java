/*
 * Runs the whole login sequence on a background thread through the static NetworkConnection,
 * advancing a four-step progress dialog as it goes. It connects and sends the credentials, then
 * checks the reply code. It then reconnects to the socket address named in the reply and requests,
 * in order, an optional name list for the menu bar, a count, and pages of uploaded names kept in
 * AppContext. On success it stores the user and password hash and moves to screen state 12. Any
 * failure lands in the catch block, which shows an error, moves to state 11 and clears the
 * logged-in flag.
 */
import java.util.Vector;

final class LoginWorker implements Runnable {
    private final LoginCanvas owner;

    LoginWorker(LoginCanvas owner) {
        super();
        this.owner = owner;
    }

    /**
     * Reads the payload after a packet header. header.length includes the 12 header bytes, so a
     * length of 62 reads 50 body bytes. A length under 12 throws "13", which run reports as a
     * network error.
     */
    private static byte[] receiveBody(PacketHeader2 header) throws Exception {
        if(header.length < 12) {
            throw new RuntimeException("13");
        }
        return NetworkConnection.receiveBytes(header.length - 12);
    }

    public final void run() {
        try {
            LoginCanvas.setScreenState(this.owner, 0);
            // The dialog is built once and reused on later attempts. Max 4 matches the four draw
            // calls on the success path: reset then draw gives 1/4, and the draw before the
            // success message gives 4/4.
            if(LoginCanvas.getLoginDialog(this.owner) == null) {
                LoginCanvas.setLoginDialog(this.owner, new DialogBox(this.owner, LoginCanvas.getCanvasGraphics(this.owner)));
                LoginCanvas.getLoginDialog(this.owner).setMax(4);
                LoginCanvas.getLoginDialog(this.owner).setPosition(11, 138);
                LoginCanvas.getLoginDialog(this.owner).setLabel("\u6b63\u5728\u767b\u5f55");
            }

            LoginCanvas.getLoginDialog(this.owner).reset();
            LoginCanvas.getLoginDialog(this.owner).draw();
            LoginCanvas.setScreenState(this.owner, 10);
            // Dropping any connection left from an earlier attempt before opening a fresh one.
            NetworkConnection.disconnect();
            NetworkConnection.connect();
            NetworkConnection.reconnect();
            // Cancellation is checked only at this point of run, after connecting; the later
            // requests run through to success or failure.
            if(LoginCanvas.isCancelled(this.owner)) {
                NetworkConnection.disconnect();
                // The flag is cleared so the next attempt does not stop at once.
                LoginCanvas.resetCancelled(this.owner, false);
                LoginCanvas.getMessageDialog(this.owner).drawDialog(4, 1, "\u5df2\u53d6\u6d88");
                LoginCanvas.setScreenState(this.owner, 11);
                return;
            }

            LoginCanvas.setScreenState(this.owner, 0);
            LoginCanvas.getLoginDialog(this.owner).draw();
            LoginPacket loginPacket = new LoginPacket(LoginCanvas.getUsername(this.owner), LoginCanvas.getPassword(this.owner));
            NetworkConnection.send(loginPacket);
            // the payload length excludes the 12-byte packet header
            PacketHeader2 header = NetworkConnection.receiveHeader();
            byte[] body = receiveBody(header);
            ServerConfig config = new ServerConfig(body);
            // A non-zero code ends in state 11: 24 and 23 with their own message, any other code
            // through the catch block.
            if(config.getCode() != 0) {
                // "12" marks a wrong password, every other unknown code is reported as a network error
                if(config.getCode() == 25) {
                    throw new RuntimeException("12");
                }
                if(config.getCode() == 24) {
                    LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "\u5bc6\u7801\u9519\u8bef\u6b21\u6570\u592a\u591a,\u8bf712\u5c0f\u65f6\u540e\u767b\u5f55");
                    LoginCanvas.setScreenState(this.owner, 11);
                    return;
                }
                if(config.getCode() == 23) {
                    LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "\u7528\u6237\u540d\u4e0d\u5b58\u5728");
                    LoginCanvas.setScreenState(this.owner, 11);
                    return;
                }
                throw new RuntimeException("13");
            }

            // The login reply names the host used from here on, so the connection is dropped and
            // reopened against it.
            NetworkConnection.host = config.getSocketUrl();
            NetworkConnection.disconnect();
            // Set before the remaining requests; the catch block resets it to false if any of them
            // fails.
            AppContext.loggedIn = true;
            NetworkConnection.connect();
            RequestBuilder request = new RequestBuilder();
            NetworkConnection.send(request);
            header = NetworkConnection.receiveHeader();
            body = receiveBody(header);
            PacketHeader listHeader = new PacketHeader(body);
            // A zero head with a positive length means a name list follows, and a zero head with
            // no length skips it. A non-zero head throws "11", which is shown as a network error.
            if(listHeader.getHead() == 0 && listHeader.length > 0) {
                LogoutPacket browseRequest = new LogoutPacket();
                NetworkConnection.send(browseRequest);
                header = NetworkConnection.receiveHeader();
                body = receiveBody(header);
                ContactListParser parser = new ContactListParser(body);
                String[][] entries = parser.entries;
                StringBuffer nameList = new StringBuffer();
                int index;
                for(index = 0; index < entries.length; ++index) {
                    // Joins the first column of every row with a trailing space, so rows "a" and
                    // "b" give "a b ".
                    nameList.append(new StringBuffer().append(entries[index][0]).append(" ").toString());
                }

                LoginCanvas.getScrollingBanner(this.owner).setText(nameList.toString());
            }
            else if(listHeader.getHead() != 0) {
                throw new RuntimeException("11");
            }

            LoginCanvas.getLoginDialog(this.owner).draw();
            LoginPacketBuilder countRequest = new LoginPacketBuilder();
            NetworkConnection.send(countRequest);
            header = NetworkConnection.receiveHeader();
            body = receiveBody(header);
            CountResponseReader countReader = new CountResponseReader(body);
            // With a count of 0 no pages are requested, and AppContext.uploadedNames keeps its
            // previous value.
            if(countReader.count > 0) {
                Vector uploaded = new Vector();
                int offset;
                // names are fetched in pages of 20
                for(offset = 0; offset < countReader.count; offset += 20) {
                    HeartbeatPacket pageRequest = new HeartbeatPacket();
                    NetworkConnection.send(pageRequest);
                    header = NetworkConnection.receiveHeader();
                    body = receiveBody(header);
                    ContactPageResponse page = new ContactPageResponse(body);
                    int index;
                    for(index = 0; index < page.entries.size(); ++index) {
                        uploaded.addElement(page.entries.elementAt(index));
                    }
                }

                // The stored vector is replaced only after every page has arrived, so a failure
                // midway leaves the old list.
                AppContext.uploadedNames = uploaded;
            }

            AppContext.userName = LoginCanvas.getUsername(this.owner);
            AppContext.serverInfo.label = LoginCanvas.getUsername(this.owner);
            String username = LoginCanvas.getUsername(this.owner);
            // A 32-character password is taken as already hashed and stored as is; any other
            // length is hashed first.
            String passwordHash = LoginCanvas.getPassword(this.owner).length() == 32 ? LoginCanvas.getPassword(this.owner) : HashUtil.hash(LoginCanvas.getPassword(this.owner));
            RecordStoreManager.saveLoginSettings(username, passwordHash);
            AppContext.passwordHash = passwordHash;
            LoginCanvas.getLoginDialog(this.owner).draw();
            LoginCanvas.getMessageDialog(this.owner).drawDialogToBuffer(4, 1, "\u7528\u6237\u767b\u5f55\u6210\u529f!");
            LoginCanvas.getMessageDialog(this.owner).drawDialog(4, 1, "\u7528\u6237\u767b\u5f55\u6210\u529f!");
            LoginCanvas.setScreenState(this.owner, 12);
        }
        catch(Exception e) {
            // Only "12" gets the wrong-password message. "11", "13" and any other exception, I/O
            // errors included, get the network-error message.
            if("12".equals(e.getMessage())) {
                LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "\u5bc6\u7801\u9519\u8bef");
                LoginCanvas.setScreenState(this.owner, 11);
            }
            else {
                LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "\u7f51\u7edc\u9519\u8bef\u8bf7\u91cd\u8bd5");
                LoginCanvas.setScreenState(this.owner, 11);
            }

            AppContext.loggedIn = false;
            // Clears a pending cancel so it cannot affect the next attempt.
            LoginCanvas.resetCancelled(this.owner, false);
        }
    }
}
