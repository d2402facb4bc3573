/**
 * Menu item whose action starts a RechargePromptTask thread. That thread reaches the MainCanvas
 * through ownerOf.
 */
final class ThreadMenuItem extends MenuItem2
{
  private final MainCanvas owner;

  ThreadMenuItem(MainCanvas owner, String label)
  {
    super(label);
    this.owner = owner;
  }

  public final void execute()
  {
    new RechargePromptTask(this).start();
  }

  static MainCanvas ownerOf(ThreadMenuItem item)
  {
    return item.owner;
  }
}
