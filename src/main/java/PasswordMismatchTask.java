/**
 * Shows that the two passwords differ, holding the login state at 0 during prepare and show, then
 * setting it to 6.
 */
final class PasswordMismatchTask
implements Runnable
{
  private final LoginCanvas owner;

  PasswordMismatchTask(LoginCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void run()
  {
    LoginCanvas.setScreenState(this.owner, 0);
    LoginCanvas.getMessageDialog(this.owner).drawDialogToBuffer(5, 1, "两次密码不一致");
    LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "两次密码不一致");
    LoginCanvas.setScreenState(this.owner, 6);
  }
}
