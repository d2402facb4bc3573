/**
 * Menu action whose execute starts an UploadContactsThread2 on itself; the static getOwner exposes
 * the ContactsCanvas it was built with.
 */
final class OpenFunctionAction extends MenuItem2 {
    private final ContactsCanvas owner;

    OpenFunctionAction(ContactsCanvas contactsCanvas, String label) {
        super(label);
        owner = contactsCanvas;
    }

    public final void execute() {
        new UploadContactsThread2(this).start();
    }

    static ContactsCanvas getOwner(OpenFunctionAction action) {
        return action.owner;
    }
}
