/**
 * Runs the same registration exchange as RegisterTask. It shows a connecting bar, connects, stops
 * if cancelled, sends a LoginPacket2, reads the reply and reports the result code with a login
 * state of 9 on success or 8 otherwise. Its failure handling adds one case: an exception whose
 * message is "2" shows a send-error text, settles in state 8 and calls reconnect.
 */
final class RegisterWithRetryTask
implements Runnable
{
  private final LoginCanvas owner;

  RegisterWithRetryTask(LoginCanvas owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    try
    {
      LoginCanvas.setScreenState(this.owner, 0);
      LoginCanvas.getMessageDialog(this.owner).drawDialogToBuffer(6, 2, "正在建立连接");
      LoginCanvas.getMessageDialog(this.owner).drawDialog(6, 2, "正在建立连接");
      LoginCanvas.setScreenState(this.owner, 7);
      AppContext.loggedIn = false;
      NetworkConnection.connect();
      NetworkConnection.reconnect();
      // Cancel is seen only once connect and reconnect have returned. Disconnecting here closes
      // the connection just opened, and the flag is cleared for the next attempt.
      if (LoginCanvas.isCancelled(this.owner))
      {
        NetworkConnection.disconnect();
        LoginCanvas.resetCancelled(this.owner, false);
        LoginCanvas.getMessageDialog(this.owner).drawDialog(4, 1, "已取消");
        LoginCanvas.setScreenState(this.owner, 8);
        return;
      }
      LoginCanvas.setScreenState(this.owner, 0);
      LoginCanvas.getMessageDialog(this.owner).drawDialog(6, 8, "正在提交注册");
      NetworkConnection.send(new LoginPacket2(LoginCanvas.getRegUsername(this.owner), LoginCanvas.getRegPassword(this.owner), LoginCanvas.getRegEmail(this.owner) == null ? "" : LoginCanvas.getRegEmail(this.owner)));
      PacketHeader2 header = NetworkConnection.receiveHeader();
      // The body length is the header length minus 12; a length of 20 reads 8 bytes.
      ResponseParser reply = new ResponseParser(NetworkConnection.receiveBytes(header.length - 12));
      // Code 0 is reported as success and 2 as a duplicate name. Every other code falls to the
      // generic failure text.
      if (reply.getValue() == 0)
      {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(4, 1, "用户注册成功");
        LoginCanvas.setScreenState(this.owner, 9);
      }
      else if (reply.getValue() == 2)
      {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "注册用户名已存在");
        LoginCanvas.setScreenState(this.owner, 8);
      }
      else
      {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "注册失败");
        LoginCanvas.setScreenState(this.owner, 8);
      }
    }
    catch (Exception error) {
      // A null or unknown message falls through to the retry text, because the string literal is
      // the receiver of each equals call.
      if ("0".equals(error.getMessage()))
      {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "网络连接失败");
        LoginCanvas.setScreenState(this.owner, 8);
      } else if ("1".equals(error.getMessage()))
      {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "网络出错");
        LoginCanvas.setScreenState(this.owner, 8);
      }
      else if ("2".equals(error.getMessage()))
      {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "发送错误");
        // This is the only failure branch that touches the connection; state 8 is set first, so a
        // reconnect that throws cannot leave the screen in state 0.
        LoginCanvas.setScreenState(this.owner, 8);
        NetworkConnection.reconnect();
      } else {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "网络错误请重试");
        LoginCanvas.setScreenState(this.owner, 8);
      }
      // Cleared after every failure, so a stale cancel cannot abort the next attempt.
      LoginCanvas.resetCancelled(this.owner, false);
    }
  }
}
