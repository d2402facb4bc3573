/**
 * Runs registration for LoginCanvas. It shows a connecting bar and connects. Unless the user
 * cancelled meanwhile, it sends a LoginPacket2 with the registration name, password and email,
 * reads the reply header and body, and reports the result code. Every outcome ends with a message
 * on the loading bar and a new login state: 9 after success and 8 after any failure or cancel.
 */
final class RegisterTask
implements Runnable
{
  private final LoginCanvas owner;

  RegisterTask(LoginCanvas owner)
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
      // Cancellation is checked only after connect and reconnect return, so a cancel made during
      // them takes effect here. The flag is then reset so the next attempt starts uncancelled.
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
      // A null email is sent as an empty string.
      NetworkConnection.send(new LoginPacket2(LoginCanvas.getRegUsername(this.owner), LoginCanvas.getRegPassword(this.owner), LoginCanvas.getRegEmail(this.owner) == null ? "" : LoginCanvas.getRegEmail(this.owner)));
      PacketHeader2 header = NetworkConnection.receiveHeader();
      // header.length counts 12 bytes that are not read here, so a length of 20 reads an 8-byte
      // body.
      ResponseParser reply = new ResponseParser(NetworkConnection.receiveBytes(header.length - 12));
      // Code 0 is reported as success and 2 as a name already taken. Any other code gets the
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
      // The exception message selects the text: "0" gives connection failed and "1" gives network
      // error. Any other message, null included, gets the retry text, since "0".equals(null) is
      // false.
      if ("0".equals(error.getMessage()))
      {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "网络连接失败");
        LoginCanvas.setScreenState(this.owner, 8);
      } else if ("1".equals(error.getMessage()))
      {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "网络出错");
        LoginCanvas.setScreenState(this.owner, 8);
      } else {
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "网络错误请重试");
        LoginCanvas.setScreenState(this.owner, 8);
      }
      // Reset on every failure, so a cancel requested during a failed attempt does not carry over.
      LoginCanvas.resetCancelled(this.owner, false);
    }
  }
}
