/*
 * Holds a one-element static array containing a single attribute resource id.
 */
package app.ads;

public final class AttrIds {
    public static final int[] attrs = {
        2130968897
    };
}
