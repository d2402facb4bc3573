/**
 * Menu action that toggles the mark on the list view's current item, refreshes the list and hides
 * the option menu; when no item is current it changes nothing, not even the screen state.
 */
final class MarkMenuItem extends MenuItem2 {
    private final MainCanvas2 owner;

    MarkMenuItem(MainCanvas2 owner, String label) {
        super(label);
        this.owner = owner;
    }

    public final void execute() {
        if (MainCanvas2.getListView(this.owner).currentEntry() != null) {
            MainCanvas2.setScreenState(this.owner, 4);
            MainCanvas2.getListView(this.owner).toggleSelected();
            MainCanvas2.getListView(this.owner).drawSelectableList();
            MainCanvas2.getOptionMenu(this.owner).paintFooter();
        }
    }
}
