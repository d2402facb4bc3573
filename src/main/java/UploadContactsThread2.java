/**
 * Stores every contact on the server for the ContactsCanvas that owns an OpenFunctionAction: the
 * UploadContactsThread exchange with all contacts marked. It checks login (else state 36) and a
 * non-empty AppContext.contacts (else 30), marks them all and sends a QueryRequest with the counts.
 * On status 0 each contact goes in its own UploadContactRequest (state 32 lets the right soft key
 * cancel between contacts); status 85 asks for a recharge; other statuses and runtime failures
 * disconnect and end in state 36. The marks are cleared again when it ends.
 */
final class UploadContactsThread2 extends Thread {
    /**
     * The action is kept only to reach its ContactsCanvas through OpenFunctionAction.getOwner when
     * run starts.
     */
    private final OpenFunctionAction action;

    UploadContactsThread2(OpenFunctionAction openFunctionAction) {
        action = openFunctionAction;
    }

    public final void run() {
        ContactsCanvas owner = OpenFunctionAction.getOwner(action);
        // State 0 is held while the list, search bar and footer are redrawn; every path below
        // leaves with 30, 32 or 36.
        owner.screenState = 0;
        ContactsCanvas.getDetailPanel(owner).redraw();
        ContactsCanvas.getSearchPanel(owner).paint();
        ContactsCanvas.getMenuPanel(owner).paintFooter();
        if (!AppContext.loggedIn) {
            ContactsCanvas.getConfirmDialog(owner).drawDialogToBuffer(7, 1, "请先登录");
            ContactsCanvas.getConfirmDialog(owner).drawDialog(7, 1, "请先登录");
            owner.screenState = 36;
            return;
        }
        if (AppContext.contacts.size() == 0) {
            ContactsCanvas.getConfirmDialog(owner).drawDialogToBuffer(7, 1, "没有数据");
            ContactsCanvas.getConfirmDialog(owner).drawDialog(7, 1, "没有数据");
            owner.screenState = 30;
            return;
        }
        // With every contact marked, updateCounts gives selectedCount as the whole list and
        // unselectedCount 0. For example, 12 contacts send QueryRequest(12, 0).
        for (int i = 0; i < AppContext.contacts.size(); i++) {
            ((ConfigRecord) AppContext.contacts.elementAt(i)).selected = true;
        }
        try {
            ContactsCanvas.getConfirmDialog(owner).drawDialogToBuffer(7, 8, "正在上传");
            ContactsCanvas.getConfirmDialog(owner).drawDialog(7, 8, "正在上传");
            int uploaded = 0;
            ConfigRecord.updateCounts();
            NetworkConnection.send(new QueryRequest(ConfigRecord.selectedCount, ConfigRecord.unselectedCount));
            PacketHeader2 header = NetworkConnection.receiveHeader();
            // The body length is the header's length less its 12 header bytes. Only the first
            // 4-byte word, the status, is read.
            int status = new HeaderReader2(NetworkConnection.receiveBytes(header.length - 12)).readInt();
            if (status == 0) {
                owner.screenState = 32;
                for (int i = 0; i < AppContext.contacts.size(); i++) {
                    // Cancel is checked only between contacts, so a contact already sent finishes
                    // first. Setting state 30 here is what later skips the success dialog at the
                    // end of the loop.
                    if (ContactsCanvas.isCancelPending(owner)) {
                        owner.screenState = 0;
                        ContactsCanvas.getConfirmDialog(owner).drawDialog(4, 1, "取消成功,成功上传" + uploaded + "个联系人");
                        ContactsCanvas.clearCancelPending(owner, false);
                        owner.screenState = 30;
                        break;
                    }
                    ConfigRecord contact = (ConfigRecord) AppContext.contacts.elementAt(i);
                    boolean listed = contact.isListed();
                    // A contact whose name is in uploadedNames is sent with 0, and any other
                    // contact with 1.
                    NetworkConnection.send(new UploadContactRequest(contact, listed ? 0 : 1));
                    PacketHeader2 contactHeader = NetworkConnection.receiveHeader();
                    PacketHeaderPair reply = new PacketHeaderPair(NetworkConnection.receiveBytes(contactHeader.length - 12));
                    if (reply.getHead() != 0)
                        throw new RuntimeException((listed ? "14" : "15") + reply.getTail());
                    uploaded++;
                    // Adding the name means the next upload of this contact is sent with 0 instead
                    // of 1.
                    if (!listed)
                        AppContext.uploadedNames.addElement(contact.name);
                    ContactsCanvas.getConfirmDialog(owner).drawDialog(7, 2, "已上传" + uploaded + "个联系人");
                }
                // The state is 30 here only after a cancel, so the success text shows only when
                // every contact went through.
                if (owner.screenState != 30) {
                    owner.screenState = 30;
                    ContactsCanvas.getConfirmDialog(owner).drawTextDialog(4, 3, "永久存储成功!",
                            "如果您的手机信息遗失或更换手机后可选择\"还原下载\"功能取回手机名片!");
                }
            } else if (status == 85) {
                owner.screenState = 30;
                ContactsCanvas.getConfirmDialog(owner).drawDialog(7, 1, "请充值");
            } else {
                // Message 16 does not match 14 or 15, so it ends in the re-login state 36. A
                // runtime failure with a null message ends in 30 instead.
                throw new RuntimeException("16");
            }
        } catch (RuntimeException e) {
            if (e.getMessage() == null || e.getMessage().startsWith("14") || e.getMessage().startsWith("15")) {
                ContactsCanvas.getConfirmDialog(owner).drawDialog(5, 1, "永久储存失败");
                NetworkConnection.disconnect();
                owner.screenState = 30;
            } else {
                ContactsCanvas.getConfirmDialog(owner).drawDialog(5, 1, "连接超时,请重新登录");
                NetworkConnection.disconnect();
                owner.screenState = 36;
            }
        }
        // This runs after the try on both success and failure, but not after the two early
        // returns. Those returns exit before any contact is marked.
        ContactsCanvas.clearCancelPending(owner, false);
        for (int i = 0; i < AppContext.contacts.size(); i++) {
            ((ConfigRecord) AppContext.contacts.elementAt(i)).selected = false;
        }
    }
}
