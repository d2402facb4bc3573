/**
 * Runnable for the register form's empty-field check: it sets the owner's screen state to 0 while a
 * fixed message is laid out and shown on its loading bar, then sets state 4, whose left soft key
 * goes back to the register form.
 */
final class EmptyRegisterFieldsTask implements Runnable {
    private final LoginCanvas owner;

    EmptyRegisterFieldsTask(LoginCanvas owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        LoginCanvas.setScreenState(this.owner, 0);
        LoginCanvas.getMessageDialog(this.owner).drawDialogToBuffer(5, 1, "\u8d26\u53f7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        LoginCanvas.getMessageDialog(this.owner).drawDialog(5, 1, "\u8d26\u53f7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        LoginCanvas.setScreenState(this.owner, 4);
    }
}
