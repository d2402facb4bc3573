final class HelpPromptTask extends Thread {
    private final MainCanvas owner;

    HelpPromptTask(MainCanvas canvas) {
        this.owner = canvas;
    }

    public final void run() {
        MainCanvas.setMenuState(this.owner, 0);
        MainCanvas.getMenuList(this.owner).prepare(7, 3, "是否打开帮助页面?");
        MainCanvas.getMenuList(this.owner).show(7, 3, "是否打开帮助页面?");
        MainCanvas.setMenuState(this.owner, 0x12);
    }
}
