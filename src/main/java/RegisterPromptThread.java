/**
 * Background thread that sets the owner's screen state to 0, lays out and shows a fixed message on
 * its loading bar, then sets state 13 and redraws the screen.
 */
final class RegisterPromptThread extends Thread {
    private final LoginCanvas owner;

    RegisterPromptThread(LoginCanvas owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        LoginCanvas.setScreenState(this.owner, 0);
        LoginCanvas.getMessageDialog(this.owner).drawDialogToBuffer(7, 3, "\u6ce8\u518c\u524d\u9700\u8981\u6ce8\u9500\u5f53\u524d\u7528\u6237,\u786e\u5b9a?");
        LoginCanvas.getMessageDialog(this.owner).drawDialog(7, 3, "\u6ce8\u518c\u524d\u9700\u8981\u6ce8\u9500\u5f53\u524d\u7528\u6237,\u786e\u5b9a?");
        LoginCanvas.setScreenState(this.owner, 13);
        LoginCanvas.requestRedraw(this.owner);
    }
}
