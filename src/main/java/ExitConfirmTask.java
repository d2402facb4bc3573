final class ExitConfirmTask extends Thread {
    private final MainCanvas owner;

    ExitConfirmTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        this.owner.redraw();
        MainCanvas.getMenuList(this.owner).prepare(7, 3, "确定是否退出?");
        MainCanvas.getMenuList(this.owner).show(7, 3, "确定是否退出?");
    }
}
