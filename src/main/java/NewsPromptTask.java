final class NewsPromptTask extends Thread {
    private final MainCanvas owner;

    NewsPromptTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas.setMenuState(this.owner, 0);
        MainCanvas.getMenuList(this.owner).prepare(7, 3, "是否打开新闻资讯页面?");
        MainCanvas.getMenuList(this.owner).show(7, 3, "是否打开新闻资讯页面?");
        MainCanvas.setMenuState(this.owner, 0x0E);
    }
}
