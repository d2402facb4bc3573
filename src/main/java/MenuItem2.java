/**
 * Base for option-menu entries: holds the shown label and leaves the action run by execute to each
 * subclass.
 */
public abstract class MenuItem2 {
    public String label;

    public MenuItem2(String label) {
        super();
        this.label = label;
    }

    public abstract void execute();
}
