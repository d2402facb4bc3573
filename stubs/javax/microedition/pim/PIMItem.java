/*
 * Stand-in for JSR 75 (javax.microedition.pim): one entry of a PIM list. Only the members the
 * program calls; the phone store itself is described in PIM.java.
 */
package javax.microedition.pim;

public interface PIMItem {
    /** Throws IndexOutOfBoundsException when the field has no value at that index. */
    String getString(int field, int index);

    void addString(int field, int attributes, String value);

    /** Throws IndexOutOfBoundsException when the field has no value at that index. */
    String[] getStringArray(int field, int index);

    void addStringArray(int field, int attributes, String[] value);

    /** Stores the item in its list and writes the list back to the phone store. */
    void commit() throws PIMException;
}
