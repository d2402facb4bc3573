/**
 * Warns that the account and password must not be empty, holding the login state at 0 during
 * prepare and show, then setting it to 4.
 */
final class EmptyAccountPasswordTask
implements Runnable
{
  private final LoginCanvas owner;

  EmptyAccountPasswordTask(LoginCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void run()
  {
    LoginCanvas.setScreenState(this.owner, 0);
    LoginCanvas.getMessageDialog(this.owner).drawDialogToBuffer(5, 1, "账号密码不能为空");
    LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "账号密码不能为空");
    LoginCanvas.setScreenState(this.owner, 4);
  }
}
