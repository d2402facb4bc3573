/**
 * Menu item whose action starts a RechargePromptThread2 on a new thread. That thread reaches the
 * MainCanvas through ownerOf.
 */
final class ThreadedMenuItem extends MenuItem2
{
  private final MainCanvas owner;

  ThreadedMenuItem(MainCanvas owner, String label)
  {
    super(label);
    this.owner = owner;
  }

  public final void execute()
  {
    new RechargePromptThread2(this).start();
  }

  static MainCanvas ownerOf(ThreadedMenuItem item)
  {
    return item.owner;
  }
}
