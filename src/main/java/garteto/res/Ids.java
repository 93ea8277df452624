/*
 * Holds int view ids in two forms. The four fields with literal initializers are constant
 * variables that the compiler inlines into callers. The other 45 are blank finals set by the
 * static initializer when Ids is first initialized. They are read at run time and cannot serve as
 * switch case labels. All 49 values differ.
 */
package garteto.res;

public final class Ids {
	
	/* adsence ads */
	
	public static final int adLayoutlId = 0x7f0800c4;
	
	public static final int ad_panel = 0x7f0800c5;
	
	
	
	/**
	 * backId comes before backLayoutId yet has the larger value, 0x7f0800c8 against 0x7f0800c7, so
	 * declaration order says nothing about values.
	 */
	public static final int backId = 0x7f0800c8;
	
	public static final int backLayoutId = 0x7f0800c7;
	
	/**
	 * From here down to top, no field has an initializer. Each must be assigned exactly once in
	 * the static block; leaving one out or assigning it twice stops compilation.
	 */
	public static final int export_category_item;
	public static final int header_left_title;
	public static final int header_right_title;
	public static final int info_dialog_body_id;
	public static final int info_dialog_top_id;
	public static final int list_item_image;
	public static final int list_item_text;
	public static final int locationListId;
	public static final int other_games_list;
	public static final int panelId;
	public static final int promo_dialog_body_id;
	public static final int promo_dialog_top_id;
	public static final int pull_to_refresh_image;
	public static final int pull_to_refresh_progress;
	public static final int pull_to_refresh_text;
	public static final int pull_to_refresh_updated_at;
	public static final int sin_photo_category_item_title;
	public static final int si_common_promo_body_content;
	public static final int si_common_promo_buttons_panel;
	public static final int si_profile_message_panel;
	public static final int si_profile_message_panel_icon;
	public static final int si_profile_message_panel_text;
    public static final int title_panel;
	public static final int top;
	
	static{
		// Reading any blank-final field runs this whole block once first. Reading one of the four
		// constants above does not, since their values are inlined.
		export_category_item = 0x7f0800e9;
		header_left_title = 0x7f0800db;
		header_right_title = 0x7f0800dc;
		info_dialog_body_id = 0x7f0800cc;
		info_dialog_top_id = 0x7f0800cb;
		list_item_image = 0x7f0800d6;
		list_item_text = 0x7f0800d7;
		locationListId = 0x7f0800ca;
		other_games_list = 0x7f0800d8;
		panelId = 0x7f0800c9;
		promo_dialog_body_id = 0x7f0800de;
		promo_dialog_top_id = 0x7f0800dd;
		pull_to_refresh_image = 0x7f0800bd;
		pull_to_refresh_progress = 0x7f0800bc;
		pull_to_refresh_text = 0x7f0800be;
		pull_to_refresh_updated_at = 0x7f0800bf;
		sin_photo_category_item_title = 0x7f0800b5;
		top = 0x7f0800d4;

		// Counting both groups, this block makes 24 assignments, one for each of the 24 fields
		// declared above it, title_panel included.
		si_common_promo_body_content = 0x7f0800e7;
		si_common_promo_buttons_panel = 0x7f0800e6;
		si_profile_message_panel = 0x7f0800ed;
		si_profile_message_panel_icon = 0x7f0800ee;
		si_profile_message_panel_text = 0x7f0800ef;
		title_panel = 0x7f0800c6;

		// These assign fields declared below the block. Java allows assigning a field by simple
		// name before its declaration, but reading one here first would be an illegal forward
		// reference.
		info_dialog_desc_id = 0x7f0800cf;
		info_dialog_body_text_id = 0x7f0800d0;
		info_dialog_body_layout_id = 0x7f0800d1;
		info_dialog_icon_id = 0x7f0800cd;
		info_dialog_title_id = 0x7f0800ce;
		info_dialog_left_button_id = 0x7f0800d2;
		info_dialog_right_button_id = 0x7f0800d3;
		si_app_category_text_id = 0x7f0800da;
		promo_app_desc_id = 0x7f0800e1;
		si_app_category_icon_id = 0x7f0800d9;
		promo_app_name_id = 0x7f0800e0;
		promo_app_icon = 0x7f0800df;
		si_app_category_list_view = 0x7f0800d5;
		promo_screenshot_iamge = 0x7f0800e2;
		promo_button_more_id = 0x7f0800e5;
		promo_button_quit_id = 0x7f0800e3;
		promo_button_install_id = 0x7f0800e4;
		send_email_layout = 0x7f0800eb;
		send_fb_layout = 0x7f0800e8;
		send_twitter_layout = 0x7f0800ec;
		send_sms_layout = 0x7f0800ea;
	}
	
	/**
	 * Declared after the block that sets them; giving any of these an initializer would assign it
	 * twice and fail to compile.
	 */
	public static final int info_dialog_desc_id;
	
	public static final int info_dialog_body_text_id;
	
	public static final int info_dialog_body_layout_id;
	
	public static final int info_dialog_icon_id;
	
	public static final int info_dialog_title_id;
	
	public static final int info_dialog_left_button_id;
	
	public static final int info_dialog_right_button_id;
	
	public static final int si_app_category_text_id;
	
	public static final int promo_app_desc_id;
	
	public static final int si_app_category_icon_id;
	
	public static final int promo_app_name_id;
	
	public static final int promo_app_icon;
	
	public static final int si_app_category_list_view;
	
	public static final int promo_screenshot_iamge;
	
	public static final int promo_button_more_id;
	
	public static final int promo_button_quit_id;
	
	public static final int promo_button_install_id;
	
	public static final int send_email_layout;
	
	public static final int send_fb_layout;
	
	public static final int send_twitter_layout;
	
	public static final int send_sms_layout;
	
}
