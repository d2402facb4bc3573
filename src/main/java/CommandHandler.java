/*
 * Handles the back and OK commands of the owner's input box. Back deletes the character before the
 * caret while the box has text, and returns to AppContext.currentScreen once the text is blank. OK
 * returns there unconditionally. Any other command is ignored.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class CommandHandler implements CommandListener {
    private final MainCanvas2 owner;

    CommandHandler(MainCanvas2 owner) {
        super();
        this.owner = owner;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if(command == MainCanvas2.getBackCommand(this.owner)) {
            if(MainCanvas2.getInputBox(this.owner).getString().trim().equals("")) {
                AppContext.display.setCurrent(AppContext.currentScreen);
            }
            else if(MainCanvas2.getInputBox(this.owner).getCaretPosition() != 0) {
                MainCanvas2.getInputBox(this.owner).delete(MainCanvas2.getInputBox(this.owner).getCaretPosition() - 1, 1);
            }
        }
        else if(command == MainCanvas2.getOkCommand(this.owner)) {
            AppContext.display.setCurrent(AppContext.currentScreen);
        }
    }
}
