/*
 * Gives each named string entry a fixed int constant in a final holder with no state or methods.
 * Each field is a static final int set from a literal, so the compiler inlines the value into
 * every caller, and an edited number takes effect there only after recompiling. The 77 constants
 * take every value from 2131099648 to 2131099724 exactly once, so no two names share a number. A
 * new entry would need a value outside that range to keep them unique. Declaration order does not
 * follow numeric order.
 */
package garteto.resources;

public final class StringIds {

    public static final int adsence_channel_id = 2131099665;

    public static final int adsence_client_id = 2131099662;

    public static final int adsence_company_name = 2131099663;

    public static final int adsence_keywords = 2131099664;

    /**
     * app_name holds the lowest value in the class, 2131099648, and app_name_short follows at
     * 2131099649.
     */
    public static final int app_name = 2131099648;

    public static final int app_name_short = 2131099649;

    public static final int app_package = 2131099651;

    public static final int app_short_url = 2131099654;

    public static final int app_type = 2131099652;

    public static final int application_crashed = 2131099699;

    /**
     * The button_ fields fill 2131099689 to 2131099695 in a row, beginning with button_my_wall
     * rather than this one. So by number button_cancel (2131099692) falls between button_export
     * and button_exit.
     */
    public static final int button_cancel = 2131099692;

    public static final int button_edit = 2131099694;

    public static final int button_exit = 2131099693;

    public static final int button_export = 2131099691;

    public static final int button_friend_wall = 2131099690;

    public static final int button_my_wall = 2131099689;

    public static final int button_save_sd = 2131099695;

    public static final int configVersion = 2131099658;

    public static final int determining_location = 2131099723;

    public static final int facebook_app_id = 2131099666;

    public static final int failed_loading_image_resolution = 2131099712;

    public static final int flickr_app_key = 2131099667;

    public static final int flickr_app_secret = 2131099668;

    public static final int gallery_name = 2131099671;

    /**
     * Every gen_ field falls in 2131099672 to 2131099688 and together they fill it without gaps.
     * gen_close is lowest and gen_cant_open_folder is highest, though the latter is declared
     * first.
     */
    public static final int gen_cant_open_folder = 2131099688;

    public static final int gen_close = 2131099672;

    public static final int gen_congratulation = 2131099680;

    public static final int gen_email = 2131099679;

    public static final int gen_facebook = 2131099676;

    public static final int gen_logout_confirm = 2131099687;

    public static final int gen_network_enable_msg = 2131099682;

    public static final int gen_network_failed = 2131099681;

    public static final int gen_network_settings = 2131099683;

    public static final int gen_no = 2131099675;

    public static final int gen_not_enough_phone_storage = 2131099685;

    public static final int gen_not_space_at_sdcard = 2131099686;

    public static final int gen_ok = 2131099673;

    public static final int gen_sdcard_not_available_msg = 2131099684;

    public static final int gen_sms = 2131099678;

    public static final int gen_twitter = 2131099677;

    public static final int gen_yes = 2131099674;

    public static final int image_dir = 2131099714;

    public static final int loading_less_resolution = 2131099713;

    public static final int market_url_2 = 2131099655;

    public static final int market_url_5 = 2131099656;

    public static final int market_web_url = 2131099657;

    public static final int msg_error_no_network = 2131099696;

    public static final int msg_loading = 2131099709;

    /**
     * The three msg_location_ fields are consecutive, with disabled at 2131099720, success at
     * 2131099721 and error at 2131099722. determining_location follows at 2131099723.
     */
    public static final int msg_location_disabled = 2131099720;

    public static final int msg_location_update_error = 2131099722;

    public static final int msg_location_update_success = 2131099721;

    public static final int msg_please_wait = 2131099708;

    public static final int msg_save_before_closing = 2131099707;

    public static final int msg_text_no_sdcard = 2131099711;

    public static final int props_ad_provider = 2131099660;

    public static final int props_debug_log_enabled = 2131099661;

    public static final int props_google_analitics = 2131099659;

    /**
     * The pull_to_refresh_ labels span 2131099716 to 2131099719. By number the release label
     * (2131099717) comes before the refreshing label (2131099718), the reverse of their
     * declaration order.
     */
    public static final int pull_to_refresh_pull_label = 2131099716;

    public static final int pull_to_refresh_refreshing_label = 2131099718;

    public static final int pull_to_refresh_release_label = 2131099717;

    public static final int pull_to_refresh_tap_label = 2131099719;

    public static final int reward_fullscreen_message = 2131099702;

    public static final int reward_fullscreen_message_use = 2131099703;

    public static final int sending = 2131099698;

    public static final int si_app_uid = 2131099650;

    public static final int si_common_othergames_title = 2131099706;

    public static final int si_promo_send_message = 2131099705;

    public static final int si_promo_send_text = 2131099704;

    public static final int sin_share_post_failed = 2131099701;

    public static final int sin_share_upload_to_twitter_success = 2131099697;

    public static final int socialType = 2131099653;

    public static final int still_working = 2131099710;

    public static final int successful_wall_post = 2131099700;

    /**
     * title_location_based_text holds the highest value in the class, 2131099724.
     */
    public static final int title_location_based_text = 2131099724;

    public static final int twitter_app_consumer = 2131099669;

    public static final int twitter_app_consumer_secret = 2131099670;

    public static final int upload_tmp_dir = 2131099715;
}
