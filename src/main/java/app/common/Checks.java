/*
 * Holds a generic null check that hands the value back so it can be used inline.
 */
package app.common;

/** Argument checks. */
public class Checks {

    /** Returns the value, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
