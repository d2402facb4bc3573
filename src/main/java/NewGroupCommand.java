import javax.microedition.lcdui.TextField;

/**
 * Enters state 13 and reuses the shared input box as a group-name prompt limited to 4 characters,
 * with TextField.ANY allowing any text, then makes it the current display.
 */
final class NewGroupCommand extends MenuItem2 {
    private final ContactsCanvas owner;
    
    NewGroupCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }
    
    public final void execute() {
        owner.changeState(13);
        ContactsCanvas.getInputBox(owner).setMaxSize(4);
        ContactsCanvas.getInputBox(owner).setTitle("新建分组");
        ContactsCanvas.getInputBox(owner).setConstraints(TextField.ANY);
        AppContext.display.setCurrent(ContactsCanvas.getInputBox(owner));
    }
}
