/**
 * On its own thread, dismisses the login menu bar, forgets the current screen and shows a new
 * MainCanvas.
 */
final class ResetThread extends Thread
{
  private final LoginCanvas owner;

  ResetThread(LoginCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void run()
  {
    LoginCanvas.getScrollingBanner(this.owner).stop();
    AppContext.currentScreen = null;
    AppContext.display.setCurrent(new MainCanvas());
  }
}
