/*
 * Listener that acts only on the exit command it was built with. It sets menu state 1 on the
 * MainCanvas that owns the AboutMenuItem, redraws that canvas and returns the display to
 * AppContext.currentScreen. Any other command is ignored.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ExitCommandListener    implements CommandListener {
    private final Command exitCommand;
    private final AboutMenuItem owner;

    ExitCommandListener(AboutMenuItem item, Command command) {
        owner = item;
        exitCommand = command;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            MainCanvas.setState(AboutMenuItem.ownerOf(owner), 1);
            AboutMenuItem.ownerOf(owner).redraw();
            AppContext.display.setCurrent(AppContext.currentScreen);
        }
    }
}
