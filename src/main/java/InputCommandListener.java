/*
 * Handles the Back and OK commands of the MainCanvas search box and returns to
 * AppContext.currentScreen when input ends. Back acts as backspace while the box holds text. OK
 * stores the trimmed text as the status text. In both cases blank text clears the status text
 * instead.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class InputCommandListener
implements CommandListener
{
  private final MainCanvas owner;

  InputCommandListener(MainCanvas canvas)
  {
    this.owner = canvas;
  }

  public final void commandAction(Command c, Displayable d)
  {
    if (c == MainCanvas.getBackCommand(this.owner))
    {
      if (MainCanvas.getSearchBox(this.owner).getString().trim().equals(""))
      {
        MainCanvas.setSearchText(this.owner, null);
        this.owner.redraw();
        AppContext.display.setCurrent(AppContext.currentScreen);
      }
      else
      {
        // With the caret at 0 there is no character before it, and delete(-1, 1) would throw.
        if (MainCanvas.getSearchBox(this.owner).getCaretPosition() == 0)
          return;
        MainCanvas.getSearchBox(this.owner).delete(MainCanvas.getSearchBox(this.owner).getCaretPosition() - 1, 1);
      }
    }
    else if (c == MainCanvas.getOkCommand(this.owner))
    {
      if (MainCanvas.getSearchBox(this.owner).getString().trim().equals(""))
      {
        MainCanvas.setSearchText(this.owner, null);
        // The box is emptied on both OK paths, so the next search starts blank.
        MainCanvas.getSearchBox(this.owner).setString("");
        this.owner.redraw();
        AppContext.display.setCurrent(AppContext.currentScreen);
      }
      else
      {
        // Trimming means the surrounding spaces are never stored; for example, "  ab " becomes
        // "ab".
        MainCanvas.setSearchText(this.owner, MainCanvas.getSearchBox(this.owner).getString().trim());
        MainCanvas.getSearchBox(this.owner).setString("");
        this.owner.redraw();
        AppContext.display.setCurrent(AppContext.currentScreen);
      }
    }
  }
}
