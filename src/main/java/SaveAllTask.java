/**
 * Answers a save-all request on its own thread. Without a login it shows a dialog and sets state
 * 12. With an empty AppContext.contacts it shows a dialog and sets state 24. Otherwise it draws a
 * question dialog with button mode 3 and sets state 19. Every branch sets state 0 before drawing
 * and sets its final state only after both dialog calls.
 */
final class SaveAllTask extends Thread {

    SaveAllTask(MainCanvas2 owner) {
        canvas = owner;
    }

    public final void run() {
        if(AppContext.loggedIn) {
            if(AppContext.contacts.size() == 0) {
                MainCanvas2.setScreenState(canvas, 0);
                MainCanvas2.getProgressDialog(canvas).drawDialogToBuffer(6, 1, "\u6ca1\u6709\u6570\u636e");
                MainCanvas2.getProgressDialog(canvas).drawDialog(6, 1, "\u6ca1\u6709\u6570\u636e");
                MainCanvas2.setScreenState(canvas, 24);
            } else {
                MainCanvas2.setScreenState(canvas, 0);
                MainCanvas2.getProgressDialog(canvas).drawDialogToBuffer(6, 3, "\u662f\u5426\u5168\u90e8\u50a8\u5b58?");
                MainCanvas2.getProgressDialog(canvas).drawDialog(6, 3, "\u662f\u5426\u5168\u90e8\u50a8\u5b58?");
                MainCanvas2.setScreenState(canvas, 19);
            }
        } else {
            MainCanvas2.setScreenState(canvas, 0);
            MainCanvas2.getProgressDialog(canvas).drawDialogToBuffer(6, 1, "\u8bf7\u5148\u767b\u5f55");
            MainCanvas2.getProgressDialog(canvas).drawDialog(6, 1, "\u8bf7\u5148\u767b\u5f55");
            MainCanvas2.setScreenState(canvas, 12);
        }
    }

    private final MainCanvas2 canvas;
}
