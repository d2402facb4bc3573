/*
 * Handles the two commands of the owner's text input box. While the box holds text, the back
 * command works as a backspace and deletes the character just before the caret. Once the text is
 * blank, back leaves for AppContext.currentScreen, and the confirm command always does.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ContactsCommandListener implements CommandListener {
    private final ContactsCanvas owner;

    ContactsCommandListener(ContactsCanvas owner) {
        super();
        this.owner = owner;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if(command == ContactsCanvas.getBackCommand(this.owner)) {
            // Text made only of whitespace counts as blank, so the screen is left rather than
            // edited.
            if(ContactsCanvas.getInputBox(this.owner).getString().trim().equals("")) {
                AppContext.display.setCurrent(AppContext.currentScreen);
            }
            else if(ContactsCanvas.getInputBox(this.owner).getCaretPosition() != 0) {
                ContactsCanvas.getInputBox(this.owner).delete(ContactsCanvas.getInputBox(this.owner).getCaretPosition() - 1, 1);
            }
        }
        else if(command == ContactsCanvas.getConfirmCommand(this.owner)) {
            AppContext.display.setCurrent(AppContext.currentScreen);
        }
    }
}
