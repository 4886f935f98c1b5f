/*
 * Maps each string resource name to its packed int ID, which getString or setText take. The values
 * are compile-time constants inlined into callers, so callers must be rebuilt whenever the
 * resource table changes. Related names often sit in runs of adjacent entries, but a family can be
 * split: market_web_url is 0x09, while market_web_url_2 and _5 are 0x4a and 0x4b.
 */
package com.renlenex.kaleidoscope;

/**
 * String IDs use type 0x07, with entries from 0x0000 (app_name) to 0x00d1 (renlenex_update_need).
 * The order of the names does not match the order of the IDs.
 */
public final class R$string {
    public static final int admob_publisher_id=0x7f07004e;
    public static final int adsence_channel_id=0x7f070011;
    /**
     * The four adsence_ entries hold 0x0e to 0x11 in the order client_id, company_name, keywords,
     * channel_id, which is not their name order.
     */
    public static final int adsence_client_id=0x7f07000e;
    public static final int adsence_company_name=0x7f07000f;
    public static final int adsence_keywords=0x7f070010;
    /**
     * app_name through props_debug_log_enabled fill entries 0x00 to 0x0d, and si_app_uid (0x02)
     * and socialType (0x05) sit inside that run although their names sort far from app_.
     */
    public static final int app_name=0x7f070000;
    public static final int app_name_short=0x7f070001;
    public static final int app_package=0x7f070003;
    public static final int app_short_url=0x7f070006;
    public static final int app_type=0x7f070004;
    public static final int application_crashed=0x7f070030;
    /**
     * The button_ strings fall into two runs: export, cancel, exit, edit and save_sd at 0x28 to
     * 0x2c, and save, close and ok at 0xbe to 0xc0. button_ok (0xc0) and gen_ok (0x19) are
     * separate strings, so changing one text leaves the other as it was.
     */
    public static final int button_cancel=0x7f070029;
    public static final int button_close=0x7f0700bf;
    public static final int button_edit=0x7f07002b;
    public static final int button_exit=0x7f07002a;
    public static final int button_export=0x7f070028;
    public static final int button_ok=0x7f0700c0;
    public static final int button_save=0x7f0700be;
    public static final int button_save_sd=0x7f07002c;
    /**
     * The directory-name strings are scattered: image_dir 0x3f, upload_tmp_dir 0x40, recent_dir
     * 0x56, cache_dir 0x57, perm_cache_dir 0x58, download_dir 0x59 and download_shop_dir 0x5a.
     */
    public static final int cache_dir=0x7f070057;
    public static final int configVersion=0x7f07000a;
    public static final int determining_location=0x7f070048;
    public static final int download_dir=0x7f070059;
    public static final int download_shop_dir=0x7f07005a;
    /**
     * Entries 0xac to 0xb8 label the brush and shape settings; the listing follows the names, so
     * draw_line_thickness (0xac) appears after draw_line_segments (0xb0).
     */
    public static final int draw_line_column=0x7f0700b1;
    public static final int draw_line_count=0x7f0700b7;
    public static final int draw_line_hardness=0x7f0700b5;
    public static final int draw_line_opacity=0x7f0700ad;
    public static final int draw_line_properties=0x7f0700b8;
    public static final int draw_line_row=0x7f0700b2;
    public static final int draw_line_segments=0x7f0700b0;
    public static final int draw_line_thickness=0x7f0700ac;
    public static final int draw_line_width=0x7f0700b6;
    /**
     * The three mode labels take 0xb9, 0xba and 0xbb for classic, neon and snowflake, the same
     * sequence as the ks_classic, ks_neon and ks_snowflake drawables.
     */
    public static final int draw_option_classic=0x7f0700b9;
    public static final int draw_option_neon=0x7f0700ba;
    public static final int draw_option_snowflake=0x7f0700bb;
    public static final int draw_shape_fill=0x7f0700b3;
    public static final int draw_shape_stroke=0x7f0700b4;
    public static final int draw_text_font=0x7f0700af;
    public static final int draw_text_size=0x7f0700ae;
    /**
     * Names ending in _key, _secret or _id here and at 0x12 to 0x16 and 0x4e to 0x53 are still
     * only resource IDs; the text itself comes from getString at run time.
     */
    public static final int dropbox_app_consumer_key=0x7f07004f;
    public static final int dropbox_app_consumer_secret=0x7f070050;
    public static final int error_message_something_wrong=0x7f0700cb;
    public static final int facebook_app_id=0x7f070012;
    public static final int failed_loading_image_resolution=0x7f07003d;
    public static final int fb_cache_dir=0x7f070054;
    public static final int flickr_app_key=0x7f070013;
    public static final int flickr_app_secret=0x7f070014;
    public static final int foursquare_client_id=0x7f070051;
    public static final int foursquare_client_secret=0x7f070052;
    public static final int gallery_app_id=0x7f070053;
    public static final int gallery_name=0x7f070017;
    /**
     * The gen_ family fills 0x18 to 0x27 with no gaps: sixteen strings from gen_close to
     * gen_logout_confirm.
     */
    public static final int gen_close=0x7f070018;
    public static final int gen_congratulation=0x7f070020;
    public static final int gen_email=0x7f07001f;
    public static final int gen_facebook=0x7f07001c;
    public static final int gen_logout_confirm=0x7f070027;
    public static final int gen_network_enable_msg=0x7f070022;
    public static final int gen_network_failed=0x7f070021;
    public static final int gen_network_settings=0x7f070023;
    public static final int gen_no=0x7f07001b;
    public static final int gen_not_enough_phone_storage=0x7f070025;
    public static final int gen_not_space_at_sdcard=0x7f070026;
    public static final int gen_ok=0x7f070019;
    public static final int gen_sdcard_not_available_msg=0x7f070024;
    public static final int gen_sms=0x7f07001e;
    public static final int gen_twitter=0x7f07001d;
    public static final int gen_yes=0x7f07001a;
    public static final int goo_msg_press_menu=0x7f07009d;
    public static final int image_dir=0x7f07003f;
    public static final int image_pre_name=0x7f070055;
    public static final int kaleidoscope_options=0x7f0700bc;
    public static final int loading_less_resolution=0x7f07003e;
    /**
     * market_url_2 and market_url_5 are 0x07 and 0x08, while the market_web_url entries sit at
     * 0x09, 0x4a and 0x4b.
     */
    public static final int market_url_2=0x7f070007;
    public static final int market_url_5=0x7f070008;
    public static final int market_web_url=0x7f070009;
    public static final int market_web_url_2=0x7f07004a;
    public static final int market_web_url_5=0x7f07004b;
    /**
     * menu_ strings take 0x9e to 0xa5 and menu_item_ strings take 0xa6 to 0xaa, just above
     * goo_msg_press_menu at 0x9d.
     */
    public static final int menu_comment=0x7f07009f;
    public static final int menu_delete_recent_pics=0x7f0700a4;
    public static final int menu_facebook=0x7f0700a0;
    public static final int menu_hide_toolbar=0x7f0700a2;
    public static final int menu_item_bg_color=0x7f0700a8;
    public static final int menu_item_brush=0x7f0700a9;
    public static final int menu_item_color=0x7f0700a6;
    public static final int menu_item_segments=0x7f0700aa;
    public static final int menu_item_shape=0x7f0700a7;
    public static final int menu_like=0x7f07009e;
    public static final int menu_share=0x7f0700a1;
    public static final int menu_share_picsin=0x7f0700a5;
    public static final int menu_show_toolbar=0x7f0700a3;
    /**
     * msg_ strings fall into two regions: no_network, save_before_closing, please_wait, loading,
     * text_no_sdcard and the three location messages lie between 0x2d and 0x47, while the save,
     * wallpaper, clean, saved, cannot-save and email messages lie between 0xc5 and 0xcc, leaving
     * out 0xcb.
     */
    public static final int msg_clean_confirm=0x7f0700c7;
    public static final int msg_email_text=0x7f0700cc;
    public static final int msg_error_cannot_save_file=0x7f0700ca;
    public static final int msg_error_no_network=0x7f07002d;
    public static final int msg_loading=0x7f07003a;
    public static final int msg_location_disabled=0x7f070045;
    public static final int msg_location_update_error=0x7f070047;
    public static final int msg_location_update_success=0x7f070046;
    public static final int msg_please_wait=0x7f070039;
    public static final int msg_save=0x7f0700c5;
    public static final int msg_save_before_closing=0x7f070038;
    public static final int msg_success_wallpaper_set=0x7f0700c9;
    public static final int msg_text_no_sdcard=0x7f07003c;
    public static final int msg_text_pic_saved=0x7f0700c8;
    public static final int msg_wallpaper_pic=0x7f0700c6;
    /**
     * Four strings about the card have separate IDs: no_sd_card_available 0xab, no_space_on_SDcard
     * 0xc4, gen_sdcard_not_available_msg 0x24 and msg_text_no_sdcard 0x3c; editing one text leaves
     * the others unchanged.
     */
    public static final int no_sd_card_available=0x7f0700ab;
    public static final int no_space_on_SDcard=0x7f0700c4;
    public static final int perm_cache_dir=0x7f070058;
    /**
     * These five entries take 0xcd to 0xd1 in the order _app_name, _uid, _package, _install_msg,
     * _update_need, which differs from the order listed here.
     */
    public static final int renlenex_app_name=0x7f0700cd;
    public static final int renlenex_install_msg=0x7f0700d0;
    public static final int renlenex_package=0x7f0700cf;
    public static final int renlenex_uid=0x7f0700ce;
    public static final int renlenex_update_need=0x7f0700d1;
    /**
     * Each pref_ setting has a _summary entry exactly one below its _title entry, for example
     * pref_wave_max_count_summary 0x5c and pref_wave_max_count_title 0x5d.
     * pref_physics_inertia_title (0x84) is the one title with no summary, and the 65 pref_ strings
     * fill 0x5c to 0x9c without gaps.
     */
    public static final int pref_accelerometer_sensivity_summary=0x7f070078;
    public static final int pref_accelerometer_sensivity_title=0x7f070079;
    /**
     * The six category strings occupy 0x97 to 0x9c in the order debug, accelerometer, rubber,
     * displacement, wave, general.
     */
    public static final int pref_category_accelerometer=0x7f070098;
    public static final int pref_category_debug=0x7f070097;
    public static final int pref_category_displacement=0x7f07009a;
    public static final int pref_category_general=0x7f07009c;
    public static final int pref_category_rubber=0x7f070099;
    public static final int pref_category_wave=0x7f07009b;
    public static final int pref_debug_summary=0x7f070095;
    public static final int pref_debug_title=0x7f070096;
    public static final int pref_disp_limit_summary=0x7f07008b;
    public static final int pref_disp_limit_title=0x7f07008c;
    public static final int pref_disp_radius_summary=0x7f070082;
    public static final int pref_disp_radius_title=0x7f070083;
    public static final int pref_full_screen_summary=0x7f070091;
    public static final int pref_full_screen_title=0x7f070092;
    public static final int pref_height_summary=0x7f07008f;
    public static final int pref_height_title=0x7f070090;
    public static final int pref_max_accelerometer_speed_x_summary=0x7f07007a;
    public static final int pref_max_accelerometer_speed_x_title=0x7f07007b;
    public static final int pref_max_accelerometer_speed_y_summary=0x7f07007c;
    public static final int pref_max_accelerometer_speed_y_title=0x7f07007d;
    public static final int pref_min_accelerometer_speed_x_summary=0x7f07007e;
    public static final int pref_min_accelerometer_speed_x_title=0x7f07007f;
    public static final int pref_min_accelerometer_speed_y_summary=0x7f070080;
    public static final int pref_min_accelerometer_speed_y_title=0x7f070081;
    public static final int pref_physics_inertia_coef_summary=0x7f070087;
    public static final int pref_physics_inertia_coef_title=0x7f070088;
    public static final int pref_physics_inertia_depth_summary=0x7f070085;
    public static final int pref_physics_inertia_depth_title=0x7f070086;
    public static final int pref_physics_inertia_title=0x7f070084;
    public static final int pref_physics_stop_threshold_summary=0x7f070089;
    public static final int pref_physics_stop_threshold_title=0x7f07008a;
    public static final int pref_rubber_effect_treshold_summary=0x7f07006c;
    public static final int pref_rubber_effect_treshold_title=0x7f07006d;
    public static final int pref_rubber_max_time_summary=0x7f070068;
    public static final int pref_rubber_max_time_title=0x7f070069;
    public static final int pref_rubber_speed_summary=0x7f07006a;
    public static final int pref_rubber_speed_title=0x7f07006b;
    public static final int pref_rubber_wave_back_steps_summary=0x7f070072;
    public static final int pref_rubber_wave_back_steps_title=0x7f070073;
    public static final int pref_rubber_wave_force_summary=0x7f07006e;
    public static final int pref_rubber_wave_force_title=0x7f07006f;
    public static final int pref_rubber_wave_steps_summary=0x7f070070;
    public static final int pref_rubber_wave_steps_title=0x7f070071;
    public static final int pref_strong_borders_summary=0x7f070093;
    public static final int pref_strong_borders_title=0x7f070094;
    public static final int pref_wave_detruction_force_summary=0x7f070074;
    public static final int pref_wave_detruction_force_title=0x7f070075;
    public static final int pref_wave_detruction_radius_summary=0x7f070076;
    public static final int pref_wave_detruction_radius_title=0x7f070077;
    public static final int pref_wave_form_summary=0x7f070066;
    public static final int pref_wave_form_title=0x7f070067;
    public static final int pref_wave_max_count_summary=0x7f07005c;
    public static final int pref_wave_max_count_title=0x7f07005d;
    public static final int pref_wave_max_radius_summary=0x7f070060;
    public static final int pref_wave_max_radius_title=0x7f070061;
    public static final int pref_wave_power_summary=0x7f070064;
    public static final int pref_wave_power_title=0x7f070065;
    public static final int pref_wave_speed_summary=0x7f070062;
    public static final int pref_wave_speed_title=0x7f070063;
    public static final int pref_wave_sub_wave_count_summary=0x7f07005e;
    public static final int pref_wave_sub_wave_count_title=0x7f07005f;
    public static final int pref_width_summary=0x7f07008d;
    public static final int pref_width_title=0x7f07008e;
    /**
     * The three props_ entries sit at 0x0b to 0x0d, directly above configVersion at 0x0a.
     */
    public static final int props_ad_provider=0x7f07000c;
    public static final int props_debug_log_enabled=0x7f07000d;
    public static final int props_google_analitics=0x7f07000b;
    /**
     * The pull-to-refresh labels take pull 0x41, release 0x42, refreshing 0x43 and tap 0x44, so
     * release comes before refreshing in numbering though not in the listing.
     */
    public static final int pull_to_refresh_pull_label=0x7f070041;
    public static final int pull_to_refresh_refreshing_label=0x7f070043;
    public static final int pull_to_refresh_release_label=0x7f070042;
    public static final int pull_to_refresh_tap_label=0x7f070044;
    public static final int recent_dir=0x7f070056;
    /**
     * renderWaitText at 0x5b is the entry directly below the first pref_ string at 0x5c.
     */
    public static final int renderWaitText=0x7f07005b;
    public static final int reward_fullscreen_message=0x7f070033;
    public static final int reward_fullscreen_message_use=0x7f070034;
    public static final int sending=0x7f07002f;
    public static final int si_app_uid=0x7f070002;
    public static final int si_common_othergames_title=0x7f070037;
    public static final int si_promo_send_message=0x7f070036;
    public static final int si_promo_send_text=0x7f070035;
    public static final int sin_share_post_failed=0x7f070032;
    public static final int sin_share_upload_to_twitter_success=0x7f07002e;
    public static final int socialType=0x7f070005;
    /**
     * These two URL entries, 0x4c and 0x4d, sit just above market_web_url_5 (0x4b) and are
     * declared between socialType and still_working, out of name order.
     */
    public static final int taldetor_ad_url_2=0x7f07004c;
    public static final int taldetor_ad_url_5=0x7f07004d;
    public static final int still_working=0x7f07003b;
    public static final int successful_wall_post=0x7f070031;
    /**
     * The title_ strings are not adjacent: title_location_based_text is 0x49, while
     * title_brush_properties, title_choose_mode and title_title_kelaidoscope_preview are 0xbd,
     * 0xc1 and 0xc2.
     */
    public static final int title_brush_properties=0x7f0700bd;
    public static final int title_choose_mode=0x7f0700c1;
    public static final int title_location_based_text=0x7f070049;
    public static final int title_title_kelaidoscope_preview=0x7f0700c2;
    public static final int twitter_app_consumer=0x7f070015;
    public static final int twitter_app_consumer_secret=0x7f070016;
    public static final int upload_tmp_dir=0x7f070040;
    /**
     * working (0xc3) and still_working (0x3b) are different strings at different IDs.
     */
    public static final int working=0x7f0700c3;
}
