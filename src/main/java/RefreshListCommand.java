/**
 * Sets the owner's screenState to 0, then starts an UploadContactsThread, which can reach the
 * owner through the static getOwner.
 */
final class RefreshListCommand extends MenuItem2 {
    private final ContactsCanvas owner;
    
    RefreshListCommand(ContactsCanvas owner, String label) {
        super(label);
        this.owner = owner;
    }
    
    public final void execute() {
        owner.screenState = 0;
        new UploadContactsThread(this).start();
    }

    static ContactsCanvas getOwner(RefreshListCommand command) { return command.owner; }
}
