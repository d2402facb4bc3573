/**
 * Leaves the main canvas for login: it resets the menu state, dismisses the screen, redraws,
 * releases the canvas images, then shows a new LoginCanvas with argument 1.
 */
final class LoginMenuItem extends MenuItem2
{
  private final MainCanvas owner;

  LoginMenuItem(MainCanvas owner, String label)
  {
    super(label);
    this.owner = owner;
  }

  public final void execute()
  {
    MainCanvas.setState(this.owner, 0);
    MainCanvas.getScrollingBanner(this.owner).stop();
    this.owner.redraw();
    MainCanvas.release(this.owner);
    new LoginCanvas().show(1);
  }
}
