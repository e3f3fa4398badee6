/*
 * Gives each named view a fixed int constant in a final holder with no state or methods. As static
 * final ints set from literals, the values are inlined into each reading class, so a changed
 * number reaches callers only after they are recompiled. Declaration order does not follow numeric
 * order.
 */
package garteto.resources;

public final class ViewIds {

    /**
     * adLayoutlId, ad_panel, title_panel, backLayoutId, backId, panelId and locationListId fill
     * 2131624571 to 2131624577 without gaps. backLayoutId (2131624574) sits just below backId
     * (2131624575) though it is declared after it.
     */
    public static final int adLayoutlId = 2131624571;

    public static final int ad_panel = 2131624572;

    public static final int backId = 2131624575;

    public static final int backLayoutId = 2131624574;

    public static final int export_category_item = 2131624633;

    public static final int header_left_title = 2131624619;

    public static final int header_right_title = 2131624620;

    /**
     * The nine info_dialog_ fields fill 2131624604 to 2131624612 in a row, starting with
     * info_dialog_top_id rather than this one.
     */
    public static final int info_dialog_body_id = 2131624605;

    public static final int info_dialog_body_layout_id = 2131624610;

    public static final int info_dialog_body_text_id = 2131624609;

    public static final int info_dialog_desc_id = 2131624608;

    public static final int info_dialog_icon_id = 2131624606;

    public static final int info_dialog_left_button_id = 2131624611;

    public static final int info_dialog_right_button_id = 2131624612;

    public static final int info_dialog_title_id = 2131624607;

    public static final int info_dialog_top_id = 2131624604;

    public static final int list_item_image = 2131624614;

    public static final int list_item_text = 2131624615;

    public static final int locationListId = 2131624577;

    public static final int other_games_list = 2131624616;

    public static final int panelId = 2131624576;

    /**
     * The promo_ and si_common_promo_ fields together span 2131624621 to 2131624631 with no gaps.
     */
    public static final int promo_app_desc_id = 2131624625;

    public static final int promo_app_icon = 2131624623;

    public static final int promo_app_name_id = 2131624624;

    public static final int promo_button_install_id = 2131624628;

    public static final int promo_button_more_id = 2131624629;

    public static final int promo_button_quit_id = 2131624627;

    public static final int promo_dialog_body_id = 2131624622;

    public static final int promo_dialog_top_id = 2131624621;

    public static final int promo_screenshot_iamge = 2131624626;

    /**
     * The four pull_to_refresh_ fields run 2131624529 to 2131624532. The progress field is lowest
     * even though the image field is declared first.
     */
    public static final int pull_to_refresh_image = 2131624530;

    public static final int pull_to_refresh_progress = 2131624529;

    public static final int pull_to_refresh_text = 2131624531;

    public static final int pull_to_refresh_updated_at = 2131624532;

    /**
     * The send_ fields take 2131624632 and 2131624634 to 2131624636, and export_category_item
     * holds 2131624633 between them.
     */
    public static final int send_email_layout = 2131624635;

    public static final int send_fb_layout = 2131624632;

    public static final int send_sms_layout = 2131624634;

    public static final int send_twitter_layout = 2131624636;

    public static final int si_app_category_icon_id = 2131624617;

    public static final int si_app_category_list_view = 2131624613;

    public static final int si_app_category_text_id = 2131624618;

    public static final int si_common_promo_body_content = 2131624631;

    public static final int si_common_promo_buttons_panel = 2131624630;

    /**
     * The three si_profile_message_panel fields are consecutive at 2131624637 to 2131624639, the
     * highest values here apart from none.
     */
    public static final int si_profile_message_panel = 2131624637;

    public static final int si_profile_message_panel_icon = 2131624638;

    public static final int si_profile_message_panel_text = 2131624639;

    public static final int sin_photo_category_item_title = 2131624506;

    public static final int title_panel = 2131624573;

    /**
     * top, at 2131623975, is 531 below the next smallest value here, sin_photo_category_item_title
     * at 2131624506.
     */
    public static final int top = 2131623975;
}
