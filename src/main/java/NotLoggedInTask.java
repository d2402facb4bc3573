final class NotLoggedInTask implements Runnable {
    private final MainCanvas owner;

    NotLoggedInTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas.setMenuState(this.owner, 0);
        MainCanvas.getMenuList(this.owner).prepare(7, 1, "请先登录");
        MainCanvas.getMenuList(this.owner).show(7, 1, "请先登录");
        MainCanvas.setMenuState(this.owner, 4);
    }
}
