/*
 * Stand-in for JSR 75 (javax.microedition.pim): an open PIM list. Only the members the program
 * calls; the phone store itself is described in PIM.java.
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    Enumeration items() throws PIMException;

    boolean isSupportedField(int field);

    boolean isSupportedArrayElement(int stringArrayField, int arrayElement);

    int stringArraySize(int stringArrayField);

    void close() throws PIMException;
}
