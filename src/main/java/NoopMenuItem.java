/**
 * Menu item whose action does nothing. The MainCanvas argument is not kept.
 */
final class NoopMenuItem extends MenuItem2
{
  NoopMenuItem(MainCanvas owner, String paramString)
  {
    super(paramString);
  }

  public final void execute()
  {
  }
}
