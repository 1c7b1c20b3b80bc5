/*
 * Holds a table of layout ids as static int constants in the same two forms as the other tables.
 * Named fields carry literals and are compiled into their readers, the layout_ fields are blank
 * finals set by the static block, and two more fields copy values from another class. Code reads
 * these through the class name; a literal change reaches callers only when they are recompiled.
 */
package app.core;

/**
 * Abstract, with only static members, so it is never instantiated and serves purely as a holder of
 * names.
 */
public abstract class MbridgeLayouts {
    /**
     * The six layout_ fields are blank finals that the static block must assign exactly once each.
     * They are not constant variables, so they cannot appear as switch case labels.
     */
    public static final int layout_7f0c0072;
    public static final int layout_7f0c00ad;
    public static final int layout_7f0c00c8;
    public static final int layout_7f0c00ca;
    public static final int layout_7f0c00cb;
    public static final int layout_7f0c01cc;
    /**
     * Literal run from 2131493138 here to 2131493183 at mbridge_splash_portrait, with each value
     * one more than the previous. None of the static-block values falls inside this range.
     */
    public static final int mbridge_activity = 2131493138;
    public static final int mbridge_alertview_layout = 2131493139;
    public static final int mbridge_bt_container = 2131493140;
    public static final int mbridge_cm_alertview = 2131493141;
    public static final int mbridge_cm_feedback_notice_layout = 2131493142;
    public static final int mbridge_cm_feedbackview = 2131493143;
    public static final int mbridge_cm_loading_layout = 2131493144;
    public static final int mbridge_more_offer_activity = 2131493145;
    public static final int mbridge_nativex_fullbasescreen = 2131493146;
    public static final int mbridge_nativex_fullscreen_top = 2131493147;
    public static final int mbridge_nativex_mbmediaview = 2131493148;
    public static final int mbridge_nativex_playerview = 2131493149;
    public static final int mbridge_order_layout_item = 2131493150;
    public static final int mbridge_order_layout_list_landscape = 2131493151;
    public static final int mbridge_order_layout_list_portrait = 2131493152;
    public static final int mbridge_playercommon_player_view = 2131493153;
    public static final int mbridge_reward_activity_video_templete = 2131493154;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131493155;
    public static final int mbridge_reward_clickable_cta = 2131493156;
    public static final int mbridge_reward_end_card_layout_landscape = 2131493157;
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131493158;
    public static final int mbridge_reward_end_card_layout_portrait = 2131493159;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131493160;
    public static final int mbridge_reward_end_card_more_offer_item = 2131493161;
    public static final int mbridge_reward_endcard_h5 = 2131493162;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131493163;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131493164;
    public static final int mbridge_reward_endcard_native_hor = 2131493165;
    public static final int mbridge_reward_endcard_native_land = 2131493166;
    public static final int mbridge_reward_endcard_vast = 2131493167;
    public static final int mbridge_reward_layer_floor = 2131493168;
    public static final int mbridge_reward_layer_floor_302 = 2131493169;
    public static final int mbridge_reward_layer_floor_5002010 = 2131493170;
    public static final int mbridge_reward_layer_floor_802 = 2131493171;
    public static final int mbridge_reward_layer_floor_902 = 2131493172;
    public static final int mbridge_reward_layer_floor_904 = 2131493173;
    public static final int mbridge_reward_layer_floor_bottom = 2131493174;
    public static final int mbridge_reward_layer_floor_half_portrait = 2131493175;
    public static final int mbridge_reward_more_offer_view = 2131493176;
    public static final int mbridge_reward_videoend_cover = 2131493177;
    public static final int mbridge_reward_videoview_item = 2131493178;
    public static final int mbridge_reward_view_tag_item = 2131493179;
    public static final int mbridge_same_choice_one_layout_landscape = 2131493180;
    public static final int mbridge_same_choice_one_layout_portrait = 2131493181;
    public static final int mbridge_splash_landscape = 2131493182;
    public static final int mbridge_splash_portrait = 2131493183;
    /**
     * The native layouts NativeAdManager builds its views from; the card is AdsNative's default.
     */
    public static final int nativeCardLayout = R.layout.layout_native;
    /**
     * Like nativeCardLayout, this copies a field of another class rather than holding a literal.
     * Its value, and whether it is inlined as a constant, depend on that class's declaration.
     */
    public static final int nativeListItemLayout = R.layout.layout_native_list_item;

    static {
        // Five of these values lie below the literal run (2131492978 to 2131493067) and the last,
        // 2131493324, lies above it. They are assigned when the class is first initialized.
        layout_7f0c0072 = 2131492978;
        layout_7f0c00ad = 2131493037;
        layout_7f0c00c8 = 2131493064;
        layout_7f0c00ca = 2131493066;
        layout_7f0c00cb = 2131493067;
        layout_7f0c01cc = 2131493324;
    }
}
