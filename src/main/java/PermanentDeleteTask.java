/**
 * Deletes the contact just removed from the list (ContactsCanvas.getDeletedName) on the server
 * too. A reply of 0 takes the name out of AppContext.uploadedNames; the notice then ends in state
 * 27, which returns to the list. A failed exchange disconnects and ends in the re-login state 36.
 */
final class PermanentDeleteTask implements Runnable {
    private final ContactsCanvas owner;

    PermanentDeleteTask(ContactsCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        this.owner.screenState = 0;
        String name = ContactsCanvas.getDeletedName(this.owner);
        try {
            ContactsCanvas.getConfirmDialog(this.owner).drawDialog(7, 8, "正在删除");
            NetworkConnection.send(new ContactRequest(name));
            PacketHeader2 header = NetworkConnection.receiveHeader();
            HeaderReader2 reply = new HeaderReader2(NetworkConnection.receiveBytes(header.length - 12));
            if (reply.readInt() == 0) {
                AppContext.uploadedNames.removeElement(name);
                ContactsCanvas.getConfirmDialog(this.owner).drawDialog(4, 1, "永久删除成功!");
            } else {
                ContactsCanvas.getConfirmDialog(this.owner).drawDialog(5, 1, "永久删除失败");
            }
            this.owner.screenState = 27;
        } catch (RuntimeException e) {
            NetworkConnection.disconnect();
            ContactsCanvas.getConfirmDialog(this.owner).drawDialog(5, 1, "连接超时,请重新登录");
            this.owner.screenState = 36;
        }
    }
}
