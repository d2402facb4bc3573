final class HistoryDownloadTask implements Runnable {
    private final MainCanvas owner;

    HistoryDownloadTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas.setMenuState(this.owner, 0);
        try {
            MainCanvas.getMenuList(this.owner).prepare(7, 8, "正在下载历史操作记录");
            MainCanvas.getMenuList(this.owner).show(7, 8, "正在下载历史操作记录");

            NetworkConnection.send(new HistoryRequestPacket());
            PacketHeader2 header = NetworkConnection.receiveHeader();
            byte[] respBytes = NetworkConnection.receiveBytes(header.length - 12);
            ContactListReader reader = new ContactListReader(respBytes);

            if (reader.readCount() != 0) {
                throw new RuntimeException("senderror");
            }

            // success
            AppContext.groups = reader.entries;
            MainCanvas.releaseImagesOf(this.owner);
            MainCanvas2 mainCanvas = new MainCanvas2();
            mainCanvas.showScreen(3);

        } catch (RuntimeException rte) {
            MainCanvas.setMenuState(this.owner, 0);
            MainCanvas.getMenuList(this.owner).prepare(5, 1, "连接超时,请重新登录");
            MainCanvas.getMenuList(this.owner).show(5, 1, "连接超时,请重新登录");
            NetworkConnection.disconnect();
            MainCanvas.getMainMenu(this.owner).setItems(MainCanvas.getGuestMenuItems(this.owner));
            MainCanvas.setMenuState(this.owner, 4);

        } catch (Exception e) {
            MainCanvas.getMenuList(this.owner).show(7, 1, "下载历史操作记录失败");
            NetworkConnection.disconnect();
            MainCanvas.setMenuState(this.owner, 5);
        }
    }
}
