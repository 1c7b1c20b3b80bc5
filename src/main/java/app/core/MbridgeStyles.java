/*
 * Holds four named style ids as compile-time constants, 2132018390 to 2132018393 in sequence, plus
 * style_7f140128, a blank final set to 2132017448 by the static block.
 */
package app.core;

public abstract class MbridgeStyles {
    public static final int mbridge_common_activity_style = 2132018390;
    public static final int mbridge_reward_theme = 2132018391;
    public static final int mbridge_transparent_common_activity_style = 2132018392;
    public static final int mbridge_transparent_theme = 2132018393;
    public static final int style_7f140128;

    static {
        style_7f140128 = 2132017448;
    }
}
