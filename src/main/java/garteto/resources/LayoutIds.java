/*
 * Holds one fixed int constant per layout name with no state or methods. Callers get the values
 * inlined at compile time.
 */
package garteto.resources;

public final class LayoutIds {

    public static final int list_item = 2130903122;

    public static final int pull_to_refresh_header = 2130903134;

    public static final int select_location_based_text = 2130903142;

    /**
     * From si_common_info_dialog to the end, the values run 2130903149 to 2130903157 without gaps.
     */
    public static final int si_common_info_dialog = 2130903149;

    public static final int si_common_othergames_layout = 2130903150;

    public static final int si_common_othergames_list_item = 2130903151;

    public static final int si_common_othergames_list_layout = 2130903152;

    public static final int si_common_othergames_row_layout = 2130903153;

    public static final int si_common_panel_header_default = 2130903154;

    public static final int si_common_promo_dialog = 2130903155;

    public static final int si_common_promo_send_options = 2130903156;

    public static final int si_ui_profile_message_bar = 2130903157;
}
