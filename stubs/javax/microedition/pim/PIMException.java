/*
 * Stand-in for JSR 75 (javax.microedition.pim), which no library here provides: the checked
 * exception the PIM calls declare. The phone store itself is described in PIM.java.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
