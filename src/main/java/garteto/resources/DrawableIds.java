/*
 * Gives each named drawable entry a fixed int constant in a final holder with no state or methods.
 * Each field is a static final int set from a literal, so javac copies the value into every class
 * that reads it, and a changed number reaches those callers only after they are recompiled. The
 * values in this class are all distinct, so each one can serve as a unique key.
 */
package garteto.resources;

public final class DrawableIds {

    /**
     * content_background (2130837884) is one above header_background (2130837883) yet is declared
     * first, so declaration order does not follow numeric order and fields should be used by name.
     */
    public static final int content_background = 2130837884;

    public static final int header_background = 2130837883;

    public static final int ic_action_search = 2130837688;

    public static final int ic_launcher = 2130837689;

    public static final int ic_pulltorefresh_arrow = 2130837694;

    public static final int icon = 2130837696;

    public static final int icon_back_normal = 2130837702;

    public static final int icon_back_pressed = 2130837703;

    public static final int icon_email = 2130837704;

    public static final int icon_fb = 2130837705;

    public static final int icon_sms = 2130837706;

    public static final int icon_twitter = 2130837707;

    public static final int item_normal = 2130837722;

    public static final int item_pressed = 2130837723;

    public static final int photoid_top_panel = 2130837756;

    public static final int pull_to_refresh_header_background = 2130837769;

    /**
     * From si_common_arrow_ico through si_ui_profile_ballon_small the values run 2130837793 to
     * 2130837812 without gaps, which is twenty constants in a row.
     */
    public static final int si_common_arrow_ico = 2130837793;

    public static final int si_common_button_3 = 2130837794;

    public static final int si_common_button_3_normal = 2130837795;

    public static final int si_common_button_3_pressed = 2130837796;

    public static final int si_common_filled_box = 2130837797;

    public static final int si_common_list_button_separator = 2130837798;

    public static final int si_common_promo_button_focused_normal = 2130837799;

    public static final int si_common_promo_button_focused_pressed = 2130837800;

    public static final int si_common_promo_button_install_xml = 2130837801;

    public static final int si_common_promo_button_normal = 2130837802;

    public static final int si_common_promo_button_pressed = 2130837803;

    public static final int si_common_promo_button_xml = 2130837804;

    public static final int si_common_promo_panel_bg = 2130837805;

    public static final int si_common_promo_panel_body = 2130837806;

    public static final int si_common_promo_panel_bottom = 2130837807;

    public static final int si_common_promo_panel_top = 2130837808;

    public static final int si_common_separator = 2130837809;

    public static final int si_common_separator_2 = 2130837810;

    public static final int si_ui_notification_comment_icon = 2130837811;

    public static final int si_ui_profile_ballon_small = 2130837812;

    public static final int social_item = 2130837816;

    public static final int xml_icon_back = 2130837867;
}
