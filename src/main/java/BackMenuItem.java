/**
 * Menu item that redraws its MainCanvas and then activates that canvas's currently selected entry.
 */
final class BackMenuItem extends MenuItem2
{
  private final MainCanvas owner;

  BackMenuItem(MainCanvas paramMainCanvas, String paramString)
  {
    super(paramString);
    this.owner = paramMainCanvas;
  }

  public final void execute()
  {
    this.owner.redraw();
    MainCanvas.activate(this.owner);
  }
}
