/**
 * On its own thread, releases the contacts detail panel, clears the remembered current screen and
 * shows a new MainCanvas.
 */
final class ReturnToMainThread2 extends Thread
{
  private final ContactsCanvas owner;

  ReturnToMainThread2(ContactsCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void run()
  {
    ContactsCanvas.getDetailPanel(this.owner).stopRunning();
    AppContext.currentScreen = null;
    AppContext.display.setCurrent(new MainCanvas());
  }
}
