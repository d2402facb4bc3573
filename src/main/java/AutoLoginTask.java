/*
 * Logs in on its own thread with the saved session token and moves the login dialog forward at
 * each stage. It asks the first server for a socket URL and reconnects there, then shows the group
 * names if any exist. It then fetches the count of uploaded contacts and their names in pages, and
 * finally marks AppContext as logged in. Failures are raised as RuntimeExceptions whose message is a
 * code: the catch shows code "12" as a wrong-password message and anything else as a network
 * error. retryAllowed is cleared on every outcome.
 */
import java.util.Vector;

final class AutoLoginTask extends Thread
{
   private final MainCanvas owner;
   
   AutoLoginTask(MainCanvas owner) { this.owner = owner; }
   
   public final void run()
   {
      MainCanvas.setState(this.owner, 12);
      try
      {
         MainCanvas.getLoginDialog(this.owner).reset();
         MainCanvas.getLoginDialog(this.owner).draw();
         NetworkConnection.connect();
         NetworkConnection.reconnect();
         NetworkConnection.send(new LoginPacket(AppContext.userName, AppContext.passwordHash));
         PacketHeader2 loginHeader = NetworkConnection.receiveHeader();
         ServerConfig loginReply = new ServerConfig(NetworkConnection.receiveBytes(loginHeader.length - 12));
         MainCanvas.getLoginDialog(this.owner).draw();
         // Code 25 becomes "12", which is shown as a wrong password; any other nonzero code
         // becomes "13", which the catch treats like a network error.
         if (loginReply.getCode() != 0)
         {
            if (loginReply.getCode() == 25)
            {
               throw new RuntimeException("12");
            }
            else
            {
               throw new RuntimeException("13");
            }
         }
         // Later packets go to the host named in the reply, so connectToHost must come after this
         // assignment.
         NetworkConnection.host = loginReply.getSocketUrl();
         NetworkConnection.connectToHost();
         NetworkConnection.send(new RequestBuilder());
         PacketHeader2 listHeader = NetworkConnection.receiveHeader();
         PacketHeader listReply;
         if ((listReply = new PacketHeader(NetworkConnection.receiveBytes(listHeader.length - 12))).getHead() == 0)
         {
            // Group names are requested only when the reply's length is positive. The first column
            // of each entry is joined with a trailing space after each, so entries a and b give "a
            // b ".
            if (listReply.length > 0)
            {
               NetworkConnection.send(new LogoutPacket());
               PacketHeader2 groupListHeader = NetworkConnection.receiveHeader();
               ContactListParser groupList = new ContactListParser(NetworkConnection.receiveBytes(groupListHeader.length - 12));
               StringBuffer groupNamesBuilder = new StringBuffer();
               String[][] groupNames = groupList.entries;
               for (int i = 0; i < groupNames.length; i++)
               {
                  groupNamesBuilder.append(groupNames[i][0] + " ");
               }
               MainCanvas.getScrollingBanner(this.owner).setText(groupNamesBuilder.toString());
            }
         }
         else if (listReply.getHead() != 0)
         {
            throw new RuntimeException("11");
         }
         MainCanvas.getLoginDialog(this.owner).draw();
         NetworkConnection.send(new LoginPacketBuilder());
         PacketHeader2 countHeader = NetworkConnection.receiveHeader();
         CountResponseReader countResponse;
         if ((countResponse = new CountResponseReader(NetworkConnection.receiveBytes(countHeader.length - 12))).count > 0)
         {
            Vector uploadedNames = new Vector();
            // Names arrive in pages of 20, one HeartbeatPacket each: a count of 45 sends requests
            // at i = 0, 20 and 40.
            for (int i = 0; i < countResponse.count; i += 20) 
            {
               NetworkConnection.send(new HeartbeatPacket());
               PacketHeader2 responseHeader = NetworkConnection.receiveHeader();
               ContactPageResponse pageResponse = new ContactPageResponse(NetworkConnection.receiveBytes(responseHeader.length - 12));
               for (int j = 0; j < pageResponse.entries.size(); j++)
               {
                  uploadedNames.addElement(pageResponse.entries.elementAt(j));
               }
            }
            // uploadedNames is replaced only when the count is positive; otherwise the previous
            // vector stays.
            AppContext.uploadedNames = uploadedNames;
         }
         MainCanvas.getLoginDialog(this.owner).draw();
         AppContext.serverInfo.label = AppContext.userName;
         MainCanvas.getLoginDialog(this.owner).draw();
         // loggedIn is set only after every exchange has succeeded, so the login checks in the
         // other tasks pass only after a full login.
         AppContext.loggedIn = true;
         MainCanvas.setState(this.owner, 1);
         this.owner.redraw();
         MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(4, 1, "用户登录成功");
         MainCanvas.getMessageDialog(this.owner).drawDialog(4, 1, "用户登录成功");
         MainCanvas.setState(this.owner, 9);
         AppContext.autoLoginPending = false;
      }
      catch (Exception e) 
      { 
         if ("12".equals(e.getMessage())) 
         {
            NetworkConnection.disconnect();
            MainCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "密码错误");
            AppContext.autoLoginPending = false;
            MainCanvas.setState(this.owner, 10);
            return;
         }
         else 
         {
            NetworkConnection.disconnect();
            MainCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "网络错误请重试");
            AppContext.autoLoginPending = false;
            MainCanvas.setState(this.owner, 11);
         }
      }
   }
}
