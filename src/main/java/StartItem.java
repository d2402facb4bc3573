/**
 * Menu item that sets its MainCanvas menu state to 13 and starts an ExitConfirmThread, which
 * reaches the canvas through ownerOf.
 */
final class StartItem extends MenuItem2
{
  private final MainCanvas owner;

  StartItem(MainCanvas owner, String label)
  {
    super(label);
    this.owner = owner;
  }

  public final void execute()
  {
    MainCanvas.setState(this.owner, 13);
    new ExitConfirmThread(this).start();
  }

  static MainCanvas ownerOf(StartItem item)
  {
    return item.owner;
  }
}
