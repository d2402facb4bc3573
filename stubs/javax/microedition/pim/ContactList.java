/*
 * Stand-in for JSR 75 (javax.microedition.pim): a list of contacts. The phone store itself is
 * described in PIM.java.
 */
package javax.microedition.pim;

public interface ContactList extends PIMList {
    Contact createContact();
}
