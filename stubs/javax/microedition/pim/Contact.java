/*
 * Stand-in for JSR 75 (javax.microedition.pim): a contact and the field constants the program
 * uses. The phone store itself is described in PIM.java.
 */
package javax.microedition.pim;

public interface Contact extends PIMItem {
    int FORMATTED_NAME = 105;
    int NAME = 106;
    int TEL = 115;
    int NAME_FAMILY = 0;
    int NAME_GIVEN = 1;
}
