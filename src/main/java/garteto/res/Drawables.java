/*
 * Holds int drawable ids, each a constant variable, so the compiler copies its value into every
 * caller. A changed value takes effect only in classes recompiled afterwards. ToastShower passes
 * icon straight to ImageView.setImageResource.
 */
package garteto.res;

/**
 * Declares only static fields, so an instance would carry no state.
 */
public final class Drawables {

	/**
	 * Fields are in alphabetical order but values are not: content_background is 0x7f020088 and
	 * header_background after it is 0x7f020087. Check for clashes by value, not by position; all
	 * 38 values here differ.
	 */
	public static final int content_background = 0x7f020088;

	public static final int header_background = 0x7f020087;

	public static final int ic_action_search = 0x7f020030;

	public static final int ic_launcher = 0x7f020031;

	public static final int ic_pulltorefresh_arrow = 0x7f020036;

	/**
	 * ToastShower sets icon as the toast image, so changing this value changes the picture every
	 * toast shows.
	 */
	public static final int icon = 0x7f020037;

	public static final int icon_back_normal = 0x7f020038;

	public static final int icon_back_pressed = 0x7f020039;

	public static final int icon_email = 0x7f02003a;

	public static final int icon_fb = 0x7f02003b;

	public static final int icon_sms = 0x7f02003c;

	public static final int icon_twitter = 0x7f02003d;

	public static final int item_normal = 0x7f020040;

	public static final int item_pressed = 0x7f020041;

	public static final int photoid_top_panel = 0x7f02004d;

	public static final int pull_to_refresh_header_background = 0x7f020050;

	public static final int si_common_arrow_ico = 0x7f02005c;

	public static final int si_common_button_3 = 0x7f02005d;

	public static final int si_common_button_3_normal = 0x7f02005e;

	public static final int si_common_button_3_pressed = 0x7f02005f;

	public static final int si_common_filled_box = 0x7f020060;

	public static final int si_common_list_button_separator = 0x7f020061;

	public static final int si_common_promo_button_focused_normal = 0x7f020062;

	public static final int si_common_promo_button_focused_pressed = 0x7f020063;

	public static final int si_common_promo_button_install_xml = 0x7f020064;

	public static final int si_common_promo_button_normal = 0x7f020065;

	public static final int si_common_promo_button_pressed = 0x7f020066;

	public static final int si_common_promo_button_xml = 0x7f020067;

	public static final int si_common_promo_panel_bg = 0x7f020068;

	public static final int si_common_promo_panel_body = 0x7f020069;

	public static final int si_common_promo_panel_bottom = 0x7f02006a;

	public static final int si_common_promo_panel_top = 0x7f02006b;

	public static final int si_common_separator = 0x7f02006c;

	public static final int si_common_separator_2 = 0x7f02006d;

	public static final int si_ui_notification_comment_icon = 0x7f02006e;

	public static final int si_ui_profile_ballon_small = 0x7f02006f;

	public static final int social_item = 0x7f020076;

	public static final int xml_icon_back = 0x7f020085;

}
