/**
 * Menu item whose action does nothing. The MainCanvas argument is not kept.
 */
final class NoopMenuItem extends MenuItem2
{
  NoopMenuItem(MainCanvas owner, String label)
  {
    super(label);
  }

  public final void execute()
  {
  }
}
