/*
 * Holds int layout ids as constant variables, inlined into every caller at compile time. Names and
 * values both rise in the listed order, and all twelve values differ.
 */
package garteto.res;

public final class Layouts {

	public static final int list_item = 0x7f030011;

	public static final int pull_to_refresh_header = 0x7f030013;

	/**
	 * Uppercase hex digits are only spelling: 0x7F030015 equals 0x7f030015.
	 */
	public static final int select_location_based_text = 0x7F030015;

	public static final int si_common_info_dialog = 0x7f030016;

	public static final int si_common_othergames_layout = 0x7f030017;

	public static final int si_common_othergames_list_item = 0x7f030018;

	public static final int si_common_othergames_list_layout = 0x7f030019;

	public static final int si_common_othergames_row_layout = 0x7f03001a;

	public static final int si_common_panel_header_default = 0x7f03001b;

	public static final int si_common_promo_dialog = 0x7f03001c;

	public static final int si_common_promo_send_options = 0x7f03001d;

	public static final int si_ui_profile_message_bar = 0x7f03001e;

}
