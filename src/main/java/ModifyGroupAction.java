import javax.microedition.lcdui.TextField;

/**
 * Renames the group under the cursor in group management: enters state 14 and reuses the shared
 * input box, limited to 4 characters like a new group, filled with the current name. showNotify
 * checks the entered name when the box closes. Nothing happens when there is no group.
 */
final class ModifyGroupAction extends MenuItem2 {
    private final ContactsCanvas owner;

    ModifyGroupAction(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        if (ContactsCanvas.getDetailPanel(owner).currentGroupName() == null) return;
        owner.changeState(14);
        ContactsCanvas.getInputBox(owner).setMaxSize(4);
        ContactsCanvas.getInputBox(owner).setTitle("修改分组");
        ContactsCanvas.getInputBox(owner).setConstraints(TextField.ANY);
        ContactsCanvas.getInputBox(owner).setString(ContactsCanvas.getDetailPanel(owner).currentGroupName());
        AppContext.display.setCurrent(ContactsCanvas.getInputBox(owner));
    }
}
