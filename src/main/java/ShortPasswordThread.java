/**
 * On its own thread, shows that the password must be longer than 6 characters, holding the login
 * state at 0, then setting it to 6.
 */
final class ShortPasswordThread extends Thread
{
  private final LoginCanvas owner;

  ShortPasswordThread(LoginCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void run()
  {
    LoginCanvas.setScreenState(this.owner, 0);
    LoginCanvas.getMessageDialog(this.owner).drawDialogToBuffer(5, 1, "密码必须大于6位");
    LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "密码必须大于6位");
    LoginCanvas.setScreenState(this.owner, 6);
  }
}
