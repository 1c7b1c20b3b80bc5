/*
 * Holds string ids as static int constants. Named fields carry literals that the compiler inlines
 * into callers, while the string_ fields are blank finals that the static block assigns when this
 * class is first initialized. A changed literal takes effect in callers only after they are
 * recompiled.
 */
package app.core;

public abstract class MbridgeStrings {
    /**
     * Literal run from 2131952233 here to 2131952258 at mbridge_splash_count_time_can_skip_s, with
     * each value one more than the field above. A new field in this run needs a value no other
     * field uses.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131952233;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131952234;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131952235;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 2131952236;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 2131952237;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 2131952238;
    public static final int mbridge_cm_feedback_dialog_content_other = 2131952239;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131952240;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131952241;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 2131952242;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 2131952243;
    public static final int mbridge_cm_feedback_dialog_title = 2131952244;
    public static final int mbridge_reward_appdesc = 2131952245;
    public static final int mbridge_reward_apptitle = 2131952246;
    public static final int mbridge_reward_clickable_cta_btntext = 2131952247;
    public static final int mbridge_reward_endcard_ad = 2131952248;
    public static final int mbridge_reward_endcard_vast_notice = 2131952249;
    public static final int mbridge_reward_heat_count_unit = 2131952250;
    public static final int mbridge_reward_install = 2131952251;
    public static final int mbridge_reward_video_view_reward_time_complete = 2131952252;
    /**
     * This name and the next differ only in the _skip_time suffix, and their values, 2131952253
     * and 2131952254, are adjacent.
     */
    public static final int mbridge_reward_video_view_reward_time_left = 2131952253;
    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2131952254;
    public static final int mbridge_reward_viewed_text_str = 2131952255;
    public static final int mbridge_splash_count_time_can_skip = 2131952256;
    public static final int mbridge_splash_count_time_can_skip_not = 2131952257;
    public static final int mbridge_splash_count_time_can_skip_s = 2131952258;
    /**
     * The string_ fields down to string_7f130693 are blank finals. Each must be assigned exactly
     * once in the static block, and none can be used where a compile-time constant is required.
     */
    public static final int string_7f130001;
    public static final int string_7f130002;
    public static final int string_7f1300a2;
    public static final int string_7f1301c6;
    public static final int string_7f1302e3;
    public static final int string_7f130378;
    public static final int string_7f1303ca;
    public static final int string_7f1303cb;
    public static final int string_7f1303cf;
    public static final int string_7f1303d5;
    public static final int string_7f1303d7;
    public static final int string_7f1303d8;
    public static final int string_7f1303d9;
    public static final int string_7f1303df;
    public static final int string_7f1303e0;
    public static final int string_7f1303e5;
    public static final int string_7f1303ed;
    public static final int string_7f1303f3;
    public static final int string_7f1303f4;
    public static final int string_7f1303f5;
    public static final int string_7f1303f7;
    public static final int string_7f13056f;
    public static final int string_7f130693;

    static {
        // Four of these values are below the literal run (up to 2131952070), and the other
        // nineteen are above it, starting at 2131952355, so none collides with a named field.
        string_7f130001 = 2131951617;
        string_7f130002 = 2131951618;
        string_7f1300a2 = 2131951778;
        string_7f1301c6 = 2131952070;
        string_7f1302e3 = 2131952355;
        string_7f130378 = 2131952504;
        string_7f1303ca = 2131952586;
        string_7f1303cb = 2131952587;
        string_7f1303cf = 2131952591;
        string_7f1303d5 = 2131952597;
        string_7f1303d7 = 2131952599;
        string_7f1303d8 = 2131952600;
        string_7f1303d9 = 2131952601;
        string_7f1303df = 2131952607;
        string_7f1303e0 = 2131952608;
        string_7f1303e5 = 2131952613;
        string_7f1303ed = 2131952621;
        string_7f1303f3 = 2131952627;
        string_7f1303f4 = 2131952628;
        string_7f1303f5 = 2131952629;
        string_7f1303f7 = 2131952631;
        string_7f13056f = 2131953007;
        string_7f130693 = 2131953299;
    }
}
