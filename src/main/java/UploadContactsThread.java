/**
 * Uploads marked contacts for the ContactsCanvas that owns a RefreshListCommand. It checks login
 * (else state 36), a non-empty AppContext.contacts (else 31) and a non-zero mark count (else 31),
 * in that order. It then sends a QueryRequest with the selected and unselected counts and reads a
 * status. On 0 it sends each selected contact in its own request/reply exchange and shows a
 * running count. Status 85 shows a fixed message and sets state 31; other statuses and runtime
 * failures disconnect and end in state 36.
 */
final class UploadContactsThread extends Thread {
    private final RefreshListCommand command;

    UploadContactsThread(RefreshListCommand refreshListCommand) {
        command = refreshListCommand;
    }

    public final void run() {
        // The thread keeps only the command, so every step fetches the owning canvas afresh
        // through RefreshListCommand.getOwner.
        ContactsCanvas.getDetailPanel(RefreshListCommand.getOwner(command)).redraw();
        ContactsCanvas.getSearchPanel(RefreshListCommand.getOwner(command)).paint();
        ContactsCanvas.getMenuPanel(RefreshListCommand.getOwner(command)).paintFooter();
        if (!AppContext.loggedIn) {
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialogToBuffer(7, 1, "\u8BF7\u5148\u767B\u5F55");
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(7, 1, "\u8BF7\u5148\u767B\u5F55");
            RefreshListCommand.getOwner(command).screenState = 36;
            return;
        }
        // contacts is read without a null check and outside the try, so it must already be set
        // when this thread runs.
        if (AppContext.contacts.size() == 0) {
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialogToBuffer(7, 1, "\u6CA1\u6709\u6570\u636E");
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(7, 1, "\u6CA1\u6709\u6570\u636E");
            RefreshListCommand.getOwner(command).screenState = 31;
            return;
        }
        if (ContactsCanvas.getDetailPanel(RefreshListCommand.getOwner(command)).countSelected() == 0) {
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialogToBuffer(7, 1, "\u6CA1\u6709\u6807\u8BB0\u5185\u5BB9");
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(7, 1, "\u6CA1\u6709\u6807\u8BB0\u5185\u5BB9");
            RefreshListCommand.getOwner(command).screenState = 31;
            return;
        }
        try {
            // State 0 holds while the query exchange is in flight; it changes to 33 only once the
            // server answers 0.
            RefreshListCommand.getOwner(command).screenState = 0;
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialogToBuffer(7, 8, "\u6B63\u5728\u4E0A\u4F20");
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(7, 8, "\u6B63\u5728\u4E0A\u4F20");
            int uploaded = 0;
            // updateCounts is called first so that selectedCount and unselectedCount, which
            // QueryRequest writes as its two integers, are current.
            ConfigRecord.updateCounts();
            QueryRequest queryrequest = new QueryRequest(ConfigRecord.selectedCount, ConfigRecord.unselectedCount);
            NetworkConnection.send(queryrequest);
            PacketHeader2 packetheader = NetworkConnection.receiveHeader();
            // Only length - 12 bytes are read as the body. For example, a header length of 16
            // leaves 4 bytes, enough for the one status int read next.
            byte[] bytes = NetworkConnection.receiveBytes(packetheader.length - 12);
            HeaderReader2 headerreader = new HeaderReader2(bytes);
            int status = headerreader.readInt();
            if (status == 0) {
                ContactsCanvas.clearCancelSecondary(RefreshListCommand.getOwner(command), false);
                RefreshListCommand.getOwner(command).screenState = 33;
                // The loop visits every contact by index, marked or not, so the cancel check runs
                // once per contact before any request is sent for it.
                for (int index = 0; index < AppContext.contacts.size(); index++) {
                    // On cancel the message embeds the uploaded count, and clearCancelSecondary is passed false
                    // before the state returns to 31.
                    if (ContactsCanvas.isCancelSecondary(RefreshListCommand.getOwner(command))) {
                        RefreshListCommand.getOwner(command).screenState = 0;
                        ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(4, 1, new StringBuffer().append("\u53D6\u6D88\u6210\u529F,\u6210\u529F\u4E0A\u4F20").append(uploaded).append("\u4E2A\u8054\u7CFB\u4EBA").toString());
                        ContactsCanvas.clearCancelSecondary(RefreshListCommand.getOwner(command), false);
                        RefreshListCommand.getOwner(command).screenState = 31;
                        return;
                    }
                    ConfigRecord contact = (ConfigRecord) AppContext.contacts.elementAt(index);
                    // Selected and listed contacts go out with flag 0. Selected but unlisted ones
                    // reach the next branch, go out with flag 1, and also have their name added to
                    // AppContext.uploadedNames.
                    if (contact.selected && contact.isListed()) {
                        UploadContactRequest request = new UploadContactRequest(contact, 0);
                        NetworkConnection.send(request);
                        PacketHeader2 contactHeader = NetworkConnection.receiveHeader();
                        // A reply whose head is non-zero aborts the whole upload with a
                        // RuntimeException whose message is a code prefix followed by the tail;
                        // the runtime catch below handles it.
                        byte[] contactBytes = NetworkConnection.receiveBytes(contactHeader.length - 12);
                        PacketHeaderPair reply = new PacketHeaderPair(contactBytes);
                        if (reply.getHead() != 0)
                            throw new RuntimeException(new StringBuffer().append("14").append(reply.getTail()).toString());
                        uploaded++;
                        ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(7, 2, new StringBuffer().append("\u5DF2\u4E0A\u4F20").append(uploaded).append("\u4E2A\u8054\u7CFB\u4EBA").toString());
                        // Without continue, a listed contact would also pass the next branch,
                        // which tests only selected, and be sent a second time with flag 1.
                        continue;
                    }
                    if (contact.selected) {
                        UploadContactRequest request = new UploadContactRequest(contact, 1);
                        NetworkConnection.send(request);
                        PacketHeader2 contactHeader = NetworkConnection.receiveHeader();
                        byte[] contactBytes = NetworkConnection.receiveBytes(contactHeader.length - 12);
                        PacketHeaderPair reply = new PacketHeaderPair(contactBytes);
                        if (reply.getHead() != 0)
                            throw new RuntimeException(new StringBuffer().append("15").append(reply.getTail()).toString());
                        uploaded++;
                        AppContext.uploadedNames.addElement(((ConfigRecord) AppContext.contacts.elementAt(index)).name);
                        ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(7, 2, new StringBuffer().append("\u5DF2\u4E0A\u4F20").append(uploaded).append("\u4E2A\u8054\u7CFB\u4EBA").toString());
                    }
                }
                // Reached only after every contact was examined without a cancel; the two-part
                // completion message is shown with state 31.
                RefreshListCommand.getOwner(command).screenState = 31;
                ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawTextDialog(4, 3, "\u6C38\u4E45\u5B58\u50A8\u6210\u529F!",
                        "\u5982\u679C\u60A8\u7684\u624B\u673A\u4FE1\u606F\u9057\u5931\u6216\u66F4\u6362\u624B\u673A\u540E\u53EF\u9009\u62E9\"\u8FD8\u539F\u4E0B\u8F7D\"\u529F\u80FD\u53D6\u56DE\u624B\u673A\u540D\u7247!");
                return;
            }
            // Only 85 has its own handling; any other non-zero status throws code 16 into the
            // runtime catch.
            switch (status) {
                case 85: {
                    RefreshListCommand.getOwner(command).screenState = 31;
                    ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(7, 1, "\u8BF7\u5145\u503C");
                    break;
                }
                default: {
                    throw new RuntimeException("16");
                }
            }
            return;
        } catch (RuntimeException e) {
            // A contact the server refused ("14"/"15") ends back in mark mode.
            String failure = e.getMessage();
            if (failure != null && (failure.startsWith("14") || failure.startsWith("15"))) {
                ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(5, 1, "\u6C38\u4E45\u50A8\u5B58\u5931\u8D25");
                NetworkConnection.disconnect();
                RefreshListCommand.getOwner(command).screenState = 31;
                return;
            }
            if ("2".equals(e.getMessage())) {
                ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(5, 1, "\u8FDE\u63A5\u8D85\u65F6,\u8BF7\u91CD\u65B0\u767B\u5F55");
                NetworkConnection.disconnect();
                RefreshListCommand.getOwner(command).screenState = 36;
            }
            "16".equals(e.getMessage());
            // every other runtime failure ends in the re-login state
            ContactsCanvas.getConfirmDialog(RefreshListCommand.getOwner(command)).drawDialog(5, 1, "\u8FDE\u63A5\u8D85\u65F6,\u8BF7\u91CD\u65B0\u767B\u5F55");
            NetworkConnection.disconnect();
            RefreshListCommand.getOwner(command).screenState = 36;
            return;
        } catch (OutOfMemoryError outOfMemory) {
            System.gc();
            return;
        } catch (Exception e) {
            /* empty */
        }
    }
}
