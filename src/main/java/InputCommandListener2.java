import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Handles the two commands of the LoginCanvas input box: OK always returns to
 * AppContext.currentScreen, and Back either returns or deletes one character.
 */
final class InputCommandListener2 implements CommandListener {

    InputCommandListener2(LoginCanvas loginCanvas) {
        canvas = loginCanvas;
    }

    /**
     * With text "abc" and the caret at 3, Back deletes index 2 and leaves "ab". With the caret at
     * 0 it does nothing, and text made only of spaces counts as empty because of trim.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if(command == LoginCanvas.getBackCommand(canvas)) {
            // an empty box leaves the editor, otherwise the character before the caret is deleted
            if(LoginCanvas.getInputBox(canvas).getString().trim().equals(""))
                AppContext.display.setCurrent(AppContext.currentScreen);
            else if(LoginCanvas.getInputBox(canvas).getCaretPosition() != 0)
                LoginCanvas.getInputBox(canvas).delete(LoginCanvas.getInputBox(canvas).getCaretPosition() - 1, 1);
        } else if(command == LoginCanvas.getOkCommand(canvas))
            AppContext.display.setCurrent(AppContext.currentScreen);
    }

    private final LoginCanvas canvas;
}
