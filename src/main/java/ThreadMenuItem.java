/**
 * Menu item whose action starts a RechargePromptTask thread. That thread reaches the MainCanvas
 * through ownerOf.
 */
final class ThreadMenuItem extends MenuItem2
{
  private final MainCanvas owner;

  ThreadMenuItem(MainCanvas paramMainCanvas, String paramString)
  {
    super(paramString);
    this.owner = paramMainCanvas;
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
