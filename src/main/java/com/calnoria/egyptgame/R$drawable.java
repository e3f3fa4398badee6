/*
 * Gives each drawable name a fixed int value, in the form Android's resource classes use. It has
 * no methods, no state and no call order, only 382 public static final int fields. Their values
 * fill one block from 2130837504 to 2130837885 with no gaps or repeats. From arrow onward each
 * line is one higher than the line before, except that content_background, header_background and
 * com_facebook_picker_default_separator_color hold the three highest values. Because each field is
 * a compile-time constant, classes built against this one carry copies of the numbers rather than
 * reading them here at run time.
 */
package com.calnoria.egyptgame;

/**
 * Being final, the class cannot be subclassed, and since it declares no instance members nothing
 * here needs an instance; every use is a static field read such as R$drawable.arrow.
 */
public final class R$drawable {
	/**
	 * Declared first but not lowest: its value, 2130837884, is the second highest in the class.
	 * Position in the file does not decide a value here; each number is written out literally.
	 * Changing a number here without rebuilding every class that reads it leaves those classes
	 * using the old number, because a static final int with a literal initializer is copied into
	 * them when they are built.
	 */
	public static final int content_background = 2130837884;
	public static final int header_background = 2130837883;
	public static final int arrow = 2130837504;
	public static final int arrow_left_select = 2130837505;
	public static final int arrow_right_select = 2130837506;
	public static final int best_value = 2130837507;
	/**
	 * blue_btn and blue_btn_pressed differ by exactly one (2130837508 and 2130837509), as do the
	 * other base/_pressed pairs further down. The numbers themselves carry no link between the
	 * two; any code that wants the second image must name that field, not compute it.
	 */
	public static final int blue_btn = 2130837508;
	public static final int blue_btn_pressed = 2130837509;
	public static final int bone = 2130837510;
	public static final int bottom = 2130837511;
	/**
	 * The six breed_gene fields are consecutive, 2130837512 to 2130837517, so breed_gene_1 + 3
	 * equals breed_gene_4 (2130837515). That equality holds only while these six lines keep their
	 * current numbers and order.
	 */
	public static final int breed_gene_1 = 2130837512;
	public static final int breed_gene_2 = 2130837513;
	public static final int breed_gene_3 = 2130837514;
	public static final int breed_gene_4 = 2130837515;
	public static final int breed_gene_5 = 2130837516;
	public static final int breed_gene_6 = 2130837517;
	public static final int breed_item_img_bg = 2130837518;
	public static final int breed_list_bg = 2130837519;
	public static final int brown_bg = 2130837520;
	public static final int btn_achievement = 2130837521;
	public static final int btn_achievement_pressed = 2130837522;
	public static final int btn_big_connect_fb = 2130837523;
	public static final int btn_big_connect_fb_pressed = 2130837524;
	public static final int btn_connect_fb = 2130837525;
	public static final int btn_connect_fb_pressed = 2130837526;
	public static final int btn_friend_item_select = 2130837527;
	public static final int btn_more = 2130837528;
	public static final int btn_more_pressed = 2130837529;
	public static final int btn_transparent = 2130837530;
	public static final int button_photo_save_select = 2130837531;
	public static final int button_photo_select = 2130837532;
	public static final int button_select = 2130837533;
	public static final int buy_item_frame = 2130837534;
	public static final int buy_item_frame_2 = 2130837535;
	public static final int cage_background = 2130837536;
	public static final int cave = 2130837537;
	public static final int clan_info_bg = 2130837538;
	public static final int clan_info_btn = 2130837539;
	public static final int clan_info_btn_pressed = 2130837540;
	public static final int clan_input = 2130837541;
	public static final int clan_item_bg = 2130837542;
	public static final int clan_search = 2130837543;
	public static final int clan_search_pressed = 2130837544;
	public static final int clan_tab = 2130837545;
	public static final int clan_tab_selected = 2130837546;
	public static final int close_n_shop = 2130837547;
	public static final int close_p_shop = 2130837548;
	public static final int coin = 2130837549;
	public static final int coin_bar = 2130837550;
	public static final int coin_bar_pressed = 2130837551;
	public static final int com_facebook_button_blue = 2130837552;
	public static final int com_facebook_button_blue_focused = 2130837553;
	public static final int com_facebook_button_blue_normal = 2130837554;
	public static final int com_facebook_button_blue_pressed = 2130837555;
	public static final int com_facebook_button_check = 2130837556;
	public static final int com_facebook_button_check_off = 2130837557;
	public static final int com_facebook_button_check_on = 2130837558;
	public static final int com_facebook_button_grey_focused = 2130837559;
	public static final int com_facebook_button_grey_normal = 2130837560;
	public static final int com_facebook_button_grey_pressed = 2130837561;
	public static final int com_facebook_close = 2130837562;
	public static final int com_facebook_inverse_icon = 2130837563;
	public static final int com_facebook_list_divider = 2130837564;
	public static final int com_facebook_list_section_header_background = 2130837565;
	public static final int com_facebook_loginbutton_silver = 2130837566;
	public static final int com_facebook_logo = 2130837567;
	public static final int com_facebook_picker_default_separator_color = 2130837885;
	public static final int com_facebook_picker_item_background = 2130837568;
	public static final int com_facebook_picker_list_focused = 2130837569;
	public static final int com_facebook_picker_list_longpressed = 2130837570;
	public static final int com_facebook_picker_list_pressed = 2130837571;
	public static final int com_facebook_picker_list_selector = 2130837572;
	public static final int com_facebook_picker_list_selector_background_transition = 2130837573;
	public static final int com_facebook_picker_list_selector_disabled = 2130837574;
	public static final int com_facebook_picker_magnifier = 2130837575;
	public static final int com_facebook_picker_top_button = 2130837576;
	public static final int com_facebook_place_default_icon = 2130837577;
	public static final int com_facebook_profile_default_icon = 2130837578;
	public static final int com_facebook_profile_picture_blank_portrait = 2130837579;
	public static final int com_facebook_profile_picture_blank_square = 2130837580;
	public static final int com_facebook_tooltip_black_background = 2130837581;
	public static final int com_facebook_tooltip_black_bottomnub = 2130837582;
	public static final int com_facebook_tooltip_black_topnub = 2130837583;
	public static final int com_facebook_tooltip_black_xout = 2130837584;
	public static final int com_facebook_tooltip_blue_background = 2130837585;
	public static final int com_facebook_tooltip_blue_bottomnub = 2130837586;
	public static final int com_facebook_tooltip_blue_topnub = 2130837587;
	public static final int com_facebook_tooltip_blue_xout = 2130837588;
	public static final int com_facebook_top_background = 2130837589;
	public static final int com_facebook_top_button = 2130837590;
	public static final int com_facebook_usersettingsfragment_background_gradient = 2130837591;
	public static final int common_signin_btn_icon_dark = 2130837592;
	public static final int common_signin_btn_icon_disabled_dark = 2130837593;
	public static final int common_signin_btn_icon_disabled_focus_dark = 2130837594;
	public static final int common_signin_btn_icon_disabled_focus_light = 2130837595;
	public static final int common_signin_btn_icon_disabled_light = 2130837596;
	public static final int common_signin_btn_icon_focus_dark = 2130837597;
	public static final int common_signin_btn_icon_focus_light = 2130837598;
	public static final int common_signin_btn_icon_light = 2130837599;
	public static final int common_signin_btn_icon_normal_dark = 2130837600;
	public static final int common_signin_btn_icon_normal_light = 2130837601;
	public static final int common_signin_btn_icon_pressed_dark = 2130837602;
	public static final int common_signin_btn_icon_pressed_light = 2130837603;
	/**
	 * The _text_ group starts at 2130837604, exactly 12 above common_signin_btn_icon_dark
	 * (2130837592), because each group has twelve lines. That offset is a property of the present
	 * numbering, not a rule any field enforces.
	 */
	public static final int common_signin_btn_text_dark = 2130837604;
	public static final int common_signin_btn_text_disabled_dark = 2130837605;
	public static final int common_signin_btn_text_disabled_focus_dark = 2130837606;
	public static final int common_signin_btn_text_disabled_focus_light = 2130837607;
	public static final int common_signin_btn_text_disabled_light = 2130837608;
	public static final int common_signin_btn_text_focus_dark = 2130837609;
	public static final int common_signin_btn_text_focus_light = 2130837610;
	public static final int common_signin_btn_text_light = 2130837611;
	public static final int common_signin_btn_text_normal_dark = 2130837612;
	public static final int common_signin_btn_text_normal_light = 2130837613;
	public static final int common_signin_btn_text_pressed_dark = 2130837614;
	public static final int common_signin_btn_text_pressed_light = 2130837615;
	public static final int construction = 2130837616;
	public static final int contract_item_bg = 2130837617;
	public static final int contract_item_bg_selected = 2130837618;
	public static final int counter_bg = 2130837619;
	public static final int dark_bg = 2130837620;
	public static final int dialog_bg = 2130837621;
	public static final int dialog_bg_new = 2130837622;
	public static final int dialog_bg_rounded_new = 2130837623;
	public static final int diamond = 2130837624;
	/**
	 * discount_20 to discount_50 hold 2130837625 to 2130837628. The suffix is part of the name
	 * only; the value grows by one per line, not by ten per step in the suffix.
	 */
	public static final int discount_20 = 2130837625;
	public static final int discount_30 = 2130837626;
	public static final int discount_40 = 2130837627;
	public static final int discount_50 = 2130837628;
	public static final int earn_bones_amazon = 2130837629;
	public static final int earn_bones_pressed_amazon = 2130837630;
	public static final int edittext_search = 2130837631;
	public static final int envelop = 2130837632;
	public static final int extra_icon = 2130837633;
	public static final int farm_circle = 2130837634;
	public static final int fb_icon = 2130837635;
	public static final int fb_share = 2130837636;
	public static final int fb_share_pressed = 2130837637;
	public static final int fb_signout = 2130837638;
	public static final int fb_signout_pressed = 2130837639;
	public static final int feather_bar = 2130837640;
	public static final int feather_bar_pressed = 2130837641;
	public static final int female_item_bg = 2130837642;
	public static final int fg_frame = 2130837643;
	public static final int filled_box = 2130837644;
	public static final int fish_ad = 2130837645;
	public static final int fish_icon = 2130837646;
	public static final int food = 2130837647;
	public static final int food_item_coin = 2130837648;
	public static final int frame_feather = 2130837649;
	public static final int frame_money = 2130837650;
	public static final int frame_new = 2130837651;
	public static final int free_bones = 2130837652;
	public static final int free_bones_selected = 2130837653;
	public static final int g_sign_out = 2130837654;
	public static final int gallery_help_back = 2130837655;
	public static final int game_circle_icon = 2130837656;
	public static final int gen_bg_old = 2130837657;
	public static final int gene_1 = 2130837658;
	public static final int gene_2 = 2130837659;
	public static final int gene_3 = 2130837660;
	public static final int gene_4 = 2130837661;
	public static final int gene_5 = 2130837662;
	public static final int gene_6 = 2130837663;
	public static final int gene_bg = 2130837664;
	/**
	 * gift1 to gift5 hold 2130837665 to 2130837669, so gift1 + n − 1 gives giftn for n from 1 to
	 * 5; n = 6 would land on gift_frame (2130837670), not on a further gift field.
	 */
	public static final int gift1 = 2130837665;
	public static final int gift2 = 2130837666;
	public static final int gift3 = 2130837667;
	public static final int gift4 = 2130837668;
	public static final int gift5 = 2130837669;
	public static final int gift_frame = 2130837670;
	public static final int glass_btn = 2130837671;
	public static final int glass_btn_pressed = 2130837672;
	public static final int goal_item = 2130837673;
	public static final int goal_item_bg = 2130837674;
	public static final int goal_item_inner_bg = 2130837675;
	public static final int goal_reward_img_bg = 2130837676;
	public static final int green_bg = 2130837677;
	public static final int green_btn = 2130837678;
	public static final int green_btn_pressed = 2130837679;
	public static final int habitat_bg = 2130837680;
	public static final int heart = 2130837681;
	public static final int help_btn_left = 2130837682;
	public static final int help_btn_left_normal = 2130837683;
	public static final int help_btn_left_pressed = 2130837684;
	public static final int help_btn_right = 2130837685;
	public static final int help_btn_right_normal = 2130837686;
	public static final int help_btn_right_pressed = 2130837687;
	public static final int ic_action_search = 2130837688;
	public static final int ic_launcher = 2130837689;
	public static final int ic_plusone_medium_off_client = 2130837690;
	public static final int ic_plusone_small_off_client = 2130837691;
	public static final int ic_plusone_standard_off_client = 2130837692;
	public static final int ic_plusone_tall_off_client = 2130837693;
	public static final int ic_pulltorefresh_arrow = 2130837694;
	public static final int ic_stat_notification_icon = 2130837695;
	public static final int icon = 2130837696;
	/**
	 * Values follow the order of the lines, and the lines follow character order of the names:
	 * icon11 (2130837698) sits between icon1 (2130837697) and icon2 (2130837699). So icon1 + 1 is
	 * icon11, not icon2.
	 */
	public static final int icon1 = 2130837697;
	public static final int icon11 = 2130837698;
	public static final int icon2 = 2130837699;
	public static final int icon3 = 2130837700;
	public static final int icon4 = 2130837701;
	public static final int icon_back_normal = 2130837702;
	public static final int icon_back_pressed = 2130837703;
	public static final int icon_email = 2130837704;
	public static final int icon_fb = 2130837705;
	public static final int icon_sms = 2130837706;
	public static final int icon_twitter = 2130837707;
	public static final int info_btn = 2130837708;
	public static final int info_btn_pressed = 2130837709;
	public static final int info_btn_select = 2130837710;
	public static final int info_icon = 2130837711;
	public static final int input_name = 2130837712;
	public static final int instant_claim = 2130837713;
	public static final int instant_claim_pressed = 2130837714;
	public static final int instant_hatch = 2130837715;
	public static final int instant_hatch_pressed = 2130837716;
	public static final int invite = 2130837717;
	public static final int item_bg = 2130837718;
	public static final int item_bg_locked = 2130837719;
	public static final int item_info_selector_bg = 2130837720;
	public static final int item_info_selector_disabled_bg = 2130837721;
	public static final int item_normal = 2130837722;
	public static final int item_pressed = 2130837723;
	public static final int lab_icon = 2130837724;
	/**
	 * The lab_item_bg variants hold 2130837725 to 2130837727 and are the only fields here with
	 * _pasive and _selected_female endings. Their names are used as they stand.
	 */
	public static final int lab_item_bg = 2130837725;
	public static final int lab_item_bg_pasive = 2130837726;
	public static final int lab_item_bg_selected_female = 2130837727;
	public static final int level_star = 2130837728;
	public static final int level_up = 2130837729;
	public static final int level_up_bg = 2130837730;
	public static final int level_up_item_bg = 2130837731;
	public static final int light_bg = 2130837732;
	public static final int line_frame = 2130837733;
	public static final int loading_friend_cage = 2130837734;
	public static final int lock = 2130837735;
	public static final int luxor = 2130837736;
	public static final int lvl_frame = 2130837737;
	public static final int male_item_bg = 2130837738;
	public static final int member_level_bg = 2130837739;
	public static final int new_icon = 2130837740;
	public static final int new_round = 2130837741;
	public static final int no_friend_img = 2130837742;
	public static final int no_image = 2130837743;
	public static final int normal_btn = 2130837744;
	public static final int normal_btn_pressed = 2130837745;
	public static final int notify_panel_notification_icon_bg = 2130837746;
	public static final int owned_bg = 2130837747;
	/**
	 * pack_1, pack_1_selected, pack_2 and pack_2_selected alternate as 2130837748 to 2130837751,
	 * so within each pack the _selected field is one higher, and pack_2 is two above pack_1.
	 */
	public static final int pack_1 = 2130837748;
	public static final int pack_1_selected = 2130837749;
	public static final int pack_2 = 2130837750;
	public static final int pack_2_selected = 2130837751;
	public static final int panel = 2130837752;
	public static final int payment_item = 2130837753;
	public static final int pgs_icon = 2130837754;
	public static final int photo_frame = 2130837755;
	public static final int photoid_top_panel = 2130837756;
	public static final int play_btn = 2130837757;
	public static final int play_btn_normal = 2130837758;
	public static final int play_btn_pressed = 2130837759;
	/**
	 * pony_tut_1 to pony_tut_4 are consecutive, 2130837760 to 2130837763. They are followed
	 * directly by poseidon (2130837764), so a loop that steps one past pony_tut_4 reaches an
	 * unrelated field.
	 */
	public static final int pony_tut_1 = 2130837760;
	public static final int pony_tut_2 = 2130837761;
	public static final int pony_tut_3 = 2130837762;
	public static final int pony_tut_4 = 2130837763;
	public static final int poseidon = 2130837764;
	public static final int powered_by_google_dark = 2130837765;
	public static final int powered_by_google_light = 2130837766;
	public static final int progressbar = 2130837767;
	public static final int progressbar_fill = 2130837768;
	public static final int pull_to_refresh_header_background = 2130837769;
	public static final int race_start = 2130837770;
	public static final int race_start_pressed = 2130837771;
	public static final int race_title = 2130837772;
	public static final int red_btn = 2130837773;
	public static final int red_btn_pressed = 2130837774;
	public static final int refresh = 2130837775;
	public static final int refresh_selected = 2130837776;
	public static final int reward = 2130837777;
	public static final int reward_coin = 2130837778;
	public static final int reward_exp = 2130837779;
	public static final int reward_feather = 2130837780;
	public static final int reward_food = 2130837781;
	public static final int reward_stone = 2130837782;
	public static final int rewards = 2130837783;
	public static final int row_frame = 2130837784;
	public static final int row_frame_new = 2130837785;
	public static final int sale_item = 2130837786;
	public static final int shop_bg = 2130837787;
	public static final int shop_bottom = 2130837788;
	public static final int shop_icon = 2130837789;
	public static final int shop_item_loading = 2130837790;
	public static final int shop_tab = 2130837791;
	public static final int shop_tab_pressed = 2130837792;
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
	public static final int sign_out = 2130837813;
	public static final int sign_out_pressed = 2130837814;
	public static final int skip_intro = 2130837815;
	public static final int social_item = 2130837816;
	public static final int speedup = 2130837817;
	public static final int speedup_pressed = 2130837818;
	public static final int starr = 2130837819;
	public static final int stickers_bg = 2130837820;
	public static final int stickers_locked_view_bg = 2130837821;
	public static final int stickers_separator = 2130837822;
	public static final int stone = 2130837823;
	public static final int stone_bar = 2130837824;
	public static final int stone_bar_pressed = 2130837825;
	public static final int tab_friends_bg = 2130837826;
	public static final int tab_friends_bg_pressed = 2130837827;
	public static final int tabs_separator = 2130837828;
	public static final int text_bg = 2130837829;
	public static final int text_border = 2130837830;
	public static final int text_field_frame = 2130837831;
	public static final int text_limit = 2130837832;
	/**
	 * track to transparent to the tut_arrow fields keep the plain one-per-line step: track is
	 * 2130837833 and tut_arrow_right is 2130837838, five lines and five values later.
	 */
	public static final int track = 2130837833;
	public static final int transparent = 2130837834;
	public static final int tut_arrow = 2130837835;
	public static final int tut_arrow_flip = 2130837836;
	public static final int tut_arrow_left = 2130837837;
	public static final int tut_arrow_right = 2130837838;
	public static final int underline = 2130837839;
	public static final int underworld = 2130837840;
	public static final int unlock_btn = 2130837841;
	public static final int unlock_btn_pressed = 2130837842;
	public static final int unlock_dialog_bg = 2130837843;
	public static final int unlock_item_active = 2130837844;
	public static final int unlock_item_passive = 2130837845;
	public static final int unlock_label = 2130837846;
	public static final int unlock_top = 2130837847;
	public static final int values_bg = 2130837848;
	public static final int visited = 2130837849;
	public static final int xml_blue_btn_select = 2130837850;
	public static final int xml_btn_achievement_select = 2130837851;
	public static final int xml_btn_facebook_connect = 2130837852;
	public static final int xml_btn_fb_select = 2130837853;
	public static final int xml_btn_fb_share = 2130837854;
	public static final int xml_btn_instant_hatch_select = 2130837855;
	public static final int xml_btn_more_select = 2130837856;
	public static final int xml_button_buy_select = 2130837857;
	public static final int xml_clan_btn_select = 2130837858;
	public static final int xml_clan_btn_select_back = 2130837859;
	public static final int xml_earn_feather_button_amazon_select = 2130837860;
	public static final int xml_earn_feather_button_select = 2130837861;
	public static final int xml_fb_sign_in = 2130837862;
	public static final int xml_fb_sign_out = 2130837863;
	public static final int xml_foodcontract_item = 2130837864;
	public static final int xml_glass_btn_select = 2130837865;
	public static final int xml_green_button_select = 2130837866;
	public static final int xml_icon_back = 2130837867;
	public static final int xml_mini_close_button_select_shop = 2130837868;
	public static final int xml_pink_btn_select = 2130837869;
	public static final int xml_refresh_button_select = 2130837870;
	public static final int xml_start_race = 2130837871;
	public static final int xml_sticker_pack_1 = 2130837872;
	public static final int xml_sticker_pack_2 = 2130837873;
	public static final int xml_tab_clans = 2130837874;
	public static final int xml_tab_friends = 2130837875;
	public static final int xml_tab_gift = 2130837876;
	public static final int xml_tab_shop = 2130837877;
	public static final int xml_tab_shop_cross_breed = 2130837878;
	public static final int xml_top_bar_coin = 2130837879;
	public static final int xml_top_bar_feather = 2130837880;
	public static final int xml_top_bar_stone = 2130837881;
	public static final int xml_unlock_btn = 2130837882;
}
