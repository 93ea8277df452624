/*
 * Holds int string ids as constant variables, written in decimal where the sibling classes use
 * hex, and inlined into callers. The 77 fields take every integer from 2131099680 (app_name) to
 * 2131099756 (title_location_based_text) exactly once: 2131099756 − 2131099680 + 1 = 77, so the
 * range has no gaps or repeats. Fields are ordered by name, not value. Each holds only an int,
 * never the text itself.
 */
package garteto.res;

public final class Strings {

	/**
	 * adsence_channel_id is 2131099697 while adsence_client_id just below it is 2131099694.
	 * Alphabetical order scatters the values, so find a value's owner by searching, not by
	 * position.
	 */
	public static final int adsence_channel_id = 2131099697;

	public static final int adsence_client_id = 2131099694;

	public static final int adsence_company_name = 2131099695;

	public static final int adsence_keywords = 2131099696;

	/**
	 * app_name holds the lowest value, 2131099680. app_name_short, si_app_uid and app_package take
	 * the next three, 2131099681 to 2131099683.
	 */
	public static final int app_name = 2131099680;

	public static final int app_name_short = 2131099681;

	public static final int app_package = 2131099683;

	public static final int app_short_url = 2131099686;

	public static final int app_type = 2131099684;

	public static final int application_crashed = 2131099731;

	public static final int button_cancel = 2131099724;

	public static final int button_edit = 2131099726;

	public static final int button_exit = 2131099725;

	public static final int button_export = 2131099723;

	public static final int button_friend_wall = 2131099722;

	public static final int button_my_wall = 2131099721;

	public static final int button_save_sd = 2131099727;

	/**
	 * configVersion breaks the snake_case naming but is the same kind of int. Its value 2131099690
	 * sits between market_web_url (2131099689) and props_google_analitics (2131099691).
	 */
	public static final int configVersion = 2131099690;

	public static final int determining_location = 2131099755;

	/**
	 * facebook_app_id, flickr_app_key and the other service names below hold ints like every other
	 * field. No key or secret text appears in this class.
	 */
	public static final int facebook_app_id = 2131099698;

	public static final int failed_loading_image_resolution = 2131099744;

	public static final int flickr_app_key = 2131099699;

	public static final int flickr_app_secret = 2131099700;

	public static final int gallery_name = 2131099703;

	public static final int gen_cant_open_folder = 2131099720;

	public static final int gen_close = 2131099704;

	public static final int gen_congratulation = 2131099712;

	public static final int gen_email = 2131099711;

	public static final int gen_facebook = 2131099708;

	public static final int gen_logout_confirm = 2131099719;

	public static final int gen_network_enable_msg = 2131099714;

	public static final int gen_network_failed = 2131099713;

	public static final int gen_network_settings = 2131099715;

	public static final int gen_no = 2131099707;

	public static final int gen_not_enough_phone_storage = 2131099717;

	public static final int gen_not_space_at_sdcard = 2131099718;

	public static final int gen_ok = 2131099705;

	public static final int gen_sdcard_not_available_msg = 2131099716;

	public static final int gen_sms = 2131099710;

	public static final int gen_twitter = 2131099709;

	public static final int gen_yes = 2131099706;

	public static final int image_dir = 2131099746;

	public static final int loading_less_resolution = 2131099745;

	public static final int market_url_2 = 2131099687;

	public static final int market_url_5 = 2131099688;

	public static final int market_web_url = 2131099689;

	public static final int msg_error_no_network = 2131099728;

	public static final int msg_loading = 2131099741;

	public static final int msg_location_disabled = 2131099752;

	public static final int msg_location_update_error = 2131099754;

	public static final int msg_location_update_success = 2131099753;

	public static final int msg_please_wait = 2131099740;

	public static final int msg_save_before_closing = 2131099739;

	public static final int msg_text_no_sdcard = 2131099743;

	public static final int props_ad_provider = 2131099692;

	public static final int props_debug_log_enabled = 2131099693;

	public static final int props_google_analitics = 2131099691;

	public static final int pull_to_refresh_pull_label = 2131099748;

	public static final int pull_to_refresh_refreshing_label = 2131099750;

	public static final int pull_to_refresh_release_label = 2131099749;

	public static final int pull_to_refresh_tap_label = 2131099751;

	public static final int reward_fullscreen_message = 2131099734;

	public static final int reward_fullscreen_message_use = 2131099735;

	public static final int sending = 2131099730;

	/**
	 * si_app_uid sits here by name, but its value, 2131099682, lies among the app_ values at the
	 * bottom of the range.
	 */
	public static final int si_app_uid = 2131099682;

	public static final int si_common_othergames_title = 2131099738;

	public static final int si_promo_send_message = 2131099737;

	public static final int si_promo_send_text = 2131099736;

	public static final int sin_share_post_failed = 2131099733;

	public static final int sin_share_upload_to_twitter_success = 2131099729;

	public static final int socialType = 2131099685;

	public static final int still_working = 2131099742;

	public static final int successful_wall_post = 2131099732;

	/**
	 * title_location_based_text holds the highest value, 2131099756. Reusing any of the 77 values
	 * for a new field would make two names equal.
	 */
	public static final int title_location_based_text = 2131099756;

	public static final int twitter_app_consumer = 2131099701;

	public static final int twitter_app_consumer_secret = 2131099702;

	public static final int upload_tmp_dir = 2131099747;

}
