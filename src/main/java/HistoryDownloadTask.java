/**
 * Downloads the operation history from the server after showing a progress dialog. On a zero reply
 * status the entries go to AppContext and control passes to MainCanvas2 screen 3. A runtime
 * failure resets the session to guest state, and any other failure shows an error and leaves state
 * 5.
 */
final class HistoryDownloadTask implements Runnable {
    private final MainCanvas owner;

    HistoryDownloadTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas.setState(this.owner, 0);
        try {
            MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 8, "正在下载历史操作记录");
            MainCanvas.getMessageDialog(this.owner).drawDialog(7, 8, "正在下载历史操作记录");

            NetworkConnection.send(new HistoryRequestPacket());
            PacketHeader2 header = NetworkConnection.receiveHeader();
            // The header's length counts the 12 bytes that PacketHeader2 parses, so only the
            // remainder is read as the body.
            byte[] respBytes = NetworkConnection.receiveBytes(header.length - 12);
            ContactListReader reader = new ContactListReader(respBytes);

            if (reader.readStatus() != 0) {
                // This is a checked Exception, so it bypasses the RuntimeException handler below
                // and reaches the generic failure branch.
                throw new Exception("senderror");
            }

            // success
            AppContext.history = reader.entries;
            MainCanvas.release(this.owner);
            new MainCanvas2().showScreen(3);

        } catch (RuntimeException rte) {
            MainCanvas.setState(this.owner, 0);
            MainCanvas.getMessageDialog(this.owner).drawDialogToBuffer(5, 1, "连接超时,请重新登录");
            MainCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "连接超时,请重新登录");
            NetworkConnection.disconnect();
            MainCanvas.getMenuList(this.owner).setItems(MainCanvas.getGuestMenuItems(this.owner));
            MainCanvas.setState(this.owner, 4);

        } catch (Exception e) {
            MainCanvas.getMessageDialog(this.owner).drawDialog(7, 1, "下载历史操作记录失败");
            NetworkConnection.disconnect();
            MainCanvas.setState(this.owner, 5);
        }
    }
}
