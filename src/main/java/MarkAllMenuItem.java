/**
 * Menu action that marks every loaded contact as selected, then switches the owner to screen state
 * 4, refreshes its list view and closes the option menu; with a null or empty contact list it does
 * nothing at all.
 */
final class MarkAllMenuItem extends MenuItem2 {
    private final MainCanvas2 owner;

    MarkAllMenuItem(MainCanvas2 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        if (AppContext.contacts != null && AppContext.contacts.size() != 0) {
            for (int i = 0; i < AppContext.contacts.size(); ++i) {
                ((ConfigRecord) AppContext.contacts.elementAt(i)).selected = true;
            }

            MainCanvas2.setScreenState(this.owner, 4);
            MainCanvas2.getListView(this.owner).drawSelectableList();
            MainCanvas2.getOptionMenu(this.owner).paintFooter();
        }
    }
}
