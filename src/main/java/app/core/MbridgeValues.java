/*
 * Holds one blank final int, value_7f17000b, which the static block sets to 2132213771 when the
 * class is initialized.
 */
package app.core;

public abstract class MbridgeValues {
    public static final int value_7f17000b;

    static {
        value_7f17000b = 2132213771;
    }
}
