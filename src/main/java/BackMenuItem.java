/**
 * Menu item that redraws its MainCanvas and then activates that canvas's currently selected entry.
 */
final class BackMenuItem extends MenuItem2
{
  private final MainCanvas owner;

  BackMenuItem(MainCanvas owner, String label)
  {
    super(label);
    this.owner = owner;
  }

  public final void execute()
  {
    this.owner.redraw();
    MainCanvas.activate(this.owner);
  }
}
