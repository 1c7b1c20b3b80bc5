/*
 * Holds a flat table of named int ids as static constants that other code reads through the class
 * name. Two kinds of field sit side by side. Fields given a literal in their declaration are
 * compile-time constants, which the compiler copies into every class that reads them. The id_
 * fields are blank finals filled in by the static block, so each read goes through the field at
 * run time and first initializes this class. As a result, a changed literal value reaches callers
 * only after they are recompiled, while a changed static-block value does not need that.
 */
package app.core;

/**
 * Declared abstract so that new MbridgeIds() does not compile; every member is static, so no
 * instance is needed.
 */
public abstract class MbridgeIds {
    /**
     * The id_ fields down to id_7f0906de are blank finals, and Java requires the static block to
     * assign each of them exactly once. Adding a field here without a matching assignment there,
     * or assigning one twice, is a compile error. Because they are not constant variables, they
     * cannot serve as switch case labels or annotation values, unlike the literal fields below.
     */
    public static final int id_7f090108;
    public static final int id_7f090109;
    public static final int id_7f090118;
    public static final int id_7f090119;
    public static final int id_7f09016f;
    public static final int id_7f09023e;
    public static final int id_7f090335;
    public static final int id_7f090550;
    public static final int id_7f090585;
    public static final int id_7f0905f7;
    public static final int id_7f090603;
    public static final int id_7f0906d1;
    public static final int id_7f0906de;
    /**
     * From here to mbridge_windwv_content_rl every field is a compile-time constant, and the
     * values run without gaps, each one greater by one than the field above: this one is
     * 2131297417, the next 2131297418 and the last 2131297598. A field added inside this run needs
     * an unused value, because reusing a neighbour's gives two names the same int and nothing in
     * the language flags it.
     */
    public static final int mbridge_alertview_close_button = 2131297417;
    public static final int mbridge_alertview_contentview = 2131297418;
    public static final int mbridge_alertview_continue_button = 2131297419;
    public static final int mbridge_alertview_titleview = 2131297420;
    public static final int mbridge_animation_click_view = 2131297421;
    public static final int mbridge_bottom_finger_bg = 2131297422;
    public static final int mbridge_bottom_icon_iv = 2131297423;
    public static final int mbridge_bottom_item_rl = 2131297424;
    public static final int mbridge_bottom_iv = 2131297425;
    public static final int mbridge_bottom_play_bg = 2131297426;
    public static final int mbridge_bottom_ration = 2131297427;
    public static final int mbridge_bottom_title_tv = 2131297428;
    public static final int mbridge_bt_container = 2131297429;
    public static final int mbridge_bt_container_root = 2131297430;
    public static final int mbridge_center_view = 2131297431;
    public static final int mbridge_choice_frl = 2131297432;
    public static final int mbridge_choice_one_countdown_tv = 2131297433;
    public static final int mbridge_cta_layout = 2131297434;
    public static final int mbridge_ec_layout_center = 2131297435;
    public static final int mbridge_ec_layout_top = 2131297436;
    public static final int mbridge_full_animation_content = 2131297437;
    public static final int mbridge_full_animation_player = 2131297438;
    public static final int mbridge_full_iv_close = 2131297439;
    public static final int mbridge_full_pb_loading = 2131297440;
    public static final int mbridge_full_player_parent = 2131297441;
    public static final int mbridge_full_rl_close = 2131297442;
    public static final int mbridge_full_rl_playcontainer = 2131297443;
    public static final int mbridge_full_tv_display_content = 2131297444;
    public static final int mbridge_full_tv_display_description = 2131297445;
    public static final int mbridge_full_tv_display_icon = 2131297446;
    public static final int mbridge_full_tv_display_title = 2131297447;
    public static final int mbridge_full_tv_feeds_star = 2131297448;
    public static final int mbridge_full_tv_install = 2131297449;
    public static final int mbridge_interstitial_pb = 2131297450;
    public static final int mbridge_iv_adbanner = 2131297451;
    public static final int mbridge_iv_adbanner_bg = 2131297452;
    public static final int mbridge_iv_appicon = 2131297453;
    public static final int mbridge_iv_close = 2131297454;
    public static final int mbridge_iv_flag = 2131297455;
    public static final int mbridge_iv_icon = 2131297456;
    public static final int mbridge_iv_iconbg = 2131297457;
    public static final int mbridge_iv_link = 2131297458;
    public static final int mbridge_iv_logo = 2131297459;
    public static final int mbridge_iv_pause = 2131297460;
    public static final int mbridge_iv_play = 2131297461;
    public static final int mbridge_iv_playend_pic = 2131297462;
    public static final int mbridge_iv_sound = 2131297463;
    public static final int mbridge_iv_sound_animation = 2131297464;
    public static final int mbridge_iv_vastclose = 2131297465;
    public static final int mbridge_iv_vastok = 2131297466;
    public static final int mbridge_layout_bottomLayout = 2131297467;
    public static final int mbridge_ll_loading = 2131297468;
    public static final int mbridge_ll_playerview_container = 2131297469;
    public static final int mbridge_lv_desc_tv = 2131297470;
    public static final int mbridge_lv_icon_iv = 2131297471;
    public static final int mbridge_lv_item_rl = 2131297472;
    public static final int mbridge_lv_iv = 2131297473;
    public static final int mbridge_lv_iv_bg = 2131297474;
    public static final int mbridge_lv_iv_burl = 2131297475;
    public static final int mbridge_lv_iv_cover = 2131297476;
    public static final int mbridge_lv_sv_starlevel = 2131297477;
    public static final int mbridge_lv_title_tv = 2131297478;
    public static final int mbridge_lv_tv_install = 2131297479;
    public static final int mbridge_more_offer_ll_item = 2131297480;
    public static final int mbridge_moreoffer_hls = 2131297481;
    public static final int mbridge_my_big_img = 2131297482;
    public static final int mbridge_native_ec_controller = 2131297483;
    public static final int mbridge_native_ec_layer_layout = 2131297484;
    public static final int mbridge_native_ec_layout = 2131297485;
    public static final int mbridge_native_ec_rl = 2131297486;
    public static final int mbridge_native_endcard_feed_btn = 2131297487;
    public static final int mbridge_native_order_camp_controller = 2131297488;
    public static final int mbridge_native_order_camp_feed_btn = 2131297489;
    public static final int mbridge_native_pb = 2131297490;
    public static final int mbridge_native_rl_root = 2131297491;
    public static final int mbridge_nativex_webview_layout = 2131297492;
    public static final int mbridge_nativex_webview_layout_webview = 2131297493;
    public static final int mbridge_order_view_h_lv = 2131297494;
    public static final int mbridge_order_view_iv_close = 2131297495;
    public static final int mbridge_order_view_lv = 2131297496;
    public static final int mbridge_order_viewed_tv = 2131297497;
    public static final int mbridge_playercommon_ll_loading = 2131297498;
    public static final int mbridge_playercommon_ll_sur_container = 2131297499;
    public static final int mbridge_playercommon_rl_root = 2131297500;
    public static final int mbridge_progress = 2131297501;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are three separate values one
     * apart (2131297501 to 2131297503). Picking the wrong one of these near-identical names
     * compiles fine and simply yields a different id.
     */
    public static final int mbridge_progressBar = 2131297502;
    public static final int mbridge_progressBar1 = 2131297503;
    public static final int mbridge_reward_bottom_layout = 2131297504;
    public static final int mbridge_reward_bottom_widget = 2131297505;
    public static final int mbridge_reward_choice_one_like_iv = 2131297506;
    public static final int mbridge_reward_click_tv = 2131297507;
    public static final int mbridge_reward_cta_layout = 2131297508;
    public static final int mbridge_reward_desc_tv = 2131297509;
    public static final int mbridge_reward_end_card_item_iv = 2131297510;
    public static final int mbridge_reward_end_card_item_title_tv = 2131297511;
    public static final int mbridge_reward_end_card_like_tv = 2131297512;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131297513;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131297514;
    public static final int mbridge_reward_header_layout = 2131297515;
    public static final int mbridge_reward_icon_riv = 2131297516;
    public static final int mbridge_reward_logo_iv = 2131297517;
    public static final int mbridge_reward_popview = 2131297518;
    public static final int mbridge_reward_root_container = 2131297519;
    public static final int mbridge_reward_scale_webview_layout = 2131297520;
    public static final int mbridge_reward_segment_progressbar = 2131297521;
    public static final int mbridge_reward_stars_mllv = 2131297522;
    public static final int mbridge_reward_title_tv = 2131297523;
    public static final int mbridge_rl_content = 2131297524;
    public static final int mbridge_rl_mediaview_root = 2131297525;
    public static final int mbridge_rl_playing_close = 2131297526;
    public static final int mbridge_sound_switch = 2131297527;
    public static final int mbridge_splash_feedback = 2131297528;
    public static final int mbridge_splash_iv_foregroundimage = 2131297529;
    public static final int mbridge_splash_iv_icon = 2131297530;
    public static final int mbridge_splash_iv_image = 2131297531;
    public static final int mbridge_splash_iv_image_bg = 2131297532;
    public static final int mbridge_splash_iv_link = 2131297533;
    public static final int mbridge_splash_landscape_foreground = 2131297534;
    public static final int mbridge_splash_layout_appinfo = 2131297535;
    public static final int mbridge_splash_layout_foreground = 2131297536;
    public static final int mbridge_splash_topcontroller = 2131297537;
    public static final int mbridge_splash_tv_adcircle = 2131297538;
    public static final int mbridge_splash_tv_adrect = 2131297539;
    public static final int mbridge_splash_tv_app_desc = 2131297540;
    public static final int mbridge_splash_tv_appinfo = 2131297541;
    public static final int mbridge_splash_tv_click = 2131297542;
    public static final int mbridge_splash_tv_permission = 2131297543;
    public static final int mbridge_splash_tv_privacy = 2131297544;
    public static final int mbridge_splash_tv_skip = 2131297545;
    public static final int mbridge_splash_tv_title = 2131297546;
    public static final int mbridge_sv_starlevel = 2131297547;
    public static final int mbridge_tag_icon = 2131297548;
    public static final int mbridge_tag_title = 2131297549;
    public static final int mbridge_temp_container = 2131297550;
    /**
     * mbridge_textView, mbridge_text_layout and mbridge_textureview are adjacent values
     * (2131297551 to 2131297553) with similar names. Java names are case-sensitive, so writing
     * mbridge_textview fails to compile instead of matching one of them.
     */
    public static final int mbridge_textView = 2131297551;
    public static final int mbridge_text_layout = 2131297552;
    public static final int mbridge_textureview = 2131297553;
    public static final int mbridge_title_layout = 2131297554;
    public static final int mbridge_top_control = 2131297555;
    public static final int mbridge_top_finger_bg = 2131297556;
    public static final int mbridge_top_icon_iv = 2131297557;
    public static final int mbridge_top_item_rl = 2131297558;
    public static final int mbridge_top_iv = 2131297559;
    public static final int mbridge_top_play_bg = 2131297560;
    public static final int mbridge_top_ration = 2131297561;
    public static final int mbridge_top_title_tv = 2131297562;
    public static final int mbridge_tv_appdesc = 2131297563;
    public static final int mbridge_tv_apptitle = 2131297564;
    public static final int mbridge_tv_count = 2131297565;
    public static final int mbridge_tv_cta = 2131297566;
    public static final int mbridge_tv_desc = 2131297567;
    public static final int mbridge_tv_flag = 2131297568;
    public static final int mbridge_tv_install = 2131297569;
    public static final int mbridge_tv_number = 2131297570;
    public static final int mbridge_tv_number_layout = 2131297571;
    public static final int mbridge_tv_reward_status = 2131297572;
    public static final int mbridge_tv_title = 2131297573;
    public static final int mbridge_tv_vasttag = 2131297574;
    public static final int mbridge_tv_vasttitle = 2131297575;
    public static final int mbridge_vec_btn = 2131297576;
    public static final int mbridge_vec_iv_close = 2131297577;
    public static final int mbridge_vec_iv_icon = 2131297578;
    public static final int mbridge_vec_tv_desc = 2131297579;
    public static final int mbridge_vec_tv_title = 2131297580;
    public static final int mbridge_vfpv = 2131297581;
    public static final int mbridge_vfpv_fl = 2131297582;
    /**
     * These six mbridge_video_common_alertview_ values (2131297583 to 2131297588) are distinct
     * from the mbridge_alertview_ values (2131297417 to 2131297420). The two families differ only
     * by a prefix, so callers must name the family they mean.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131297583;
    public static final int mbridge_video_common_alertview_confirm_button = 2131297584;
    public static final int mbridge_video_common_alertview_contentview = 2131297585;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131297586;
    public static final int mbridge_video_common_alertview_private_action_button = 2131297587;
    public static final int mbridge_video_common_alertview_titleview = 2131297588;
    public static final int mbridge_video_progress_bar = 2131297589;
    public static final int mbridge_video_templete_container = 2131297590;
    public static final int mbridge_video_templete_progressbar = 2131297591;
    public static final int mbridge_video_templete_videoview = 2131297592;
    public static final int mbridge_video_templete_webview_parent = 2131297593;
    public static final int mbridge_videoview_bg = 2131297594;
    public static final int mbridge_view_cover = 2131297595;
    public static final int mbridge_viewgroup_ctaroot = 2131297596;
    public static final int mbridge_windwv_close = 2131297597;
    /**
     * Ends the consecutive run at 2131297598. Seven static-block values lie below the run and six
     * lie above it, starting at 2131297616, so no id_ field shares a value with a named field.
     */
    public static final int mbridge_windwv_content_rl = 2131297598;

    static {
        // Runs once, when the class is first initialized, for example on the first read of any id_
        // field from other code. Reading only the literal fields from elsewhere does not trigger
        // it, because those reads are compiled into the reader as plain numbers. This pair gets
        // adjacent values, 2131296520 and 2131296521.
        id_7f090108 = 2131296520;
        id_7f090109 = 2131296521;
        // id_7f090118 and id_7f090119 also get adjacent values, 2131296536 and 2131296537; the
        // later assignments leave gaps between their values.
        id_7f090118 = 2131296536;
        id_7f090119 = 2131296537;
        id_7f09016f = 2131296623;
        id_7f09023e = 2131296830;
        // Highest static-block value below the literal run, which starts at 2131297417.
        id_7f090335 = 2131297077;
        // Jumps past the end of the literal run, which is 2131297598, to 2131297616; from here on
        // every assigned value is larger than any named field's.
        id_7f090550 = 2131297616;
        id_7f090585 = 2131297669;
        id_7f0905f7 = 2131297783;
        id_7f090603 = 2131297795;
        id_7f0906d1 = 2131298001;
        // Last assignment and the largest id in the class, 2131298014; any further id_ field needs
        // its own assignment line in this block.
        id_7f0906de = 2131298014;
    }
}
