/*
 * Gives each view ID name a packed int of type 0x0a, from entry 0x00 (topPanelId) up to 0x8c
 * (si_profile_message_panel_text), and findViewById takes these values. The entries do not follow
 * the order of the names, so a field's position here says nothing about its number. Views are
 * matched by value, so two fields with near-identical names still resolve to different views.
 */
package com.renlenex.kaleidoscope;

/**
 * IDs are plain ints, so passing an ID from another class such as R$layout to findViewById
 * compiles but matches no view; the type byte 0x0a is what marks a value as a view ID.
 */
public final class R$id {
    public static final int adLayoutlId=0x7f0a004b;
    public static final int ad_panel=0x7f0a004c;
    public static final int backId=0x7f0a0065;
    public static final int backLayoutId=0x7f0a0064;
    public static final int bodyPanelId=0x7f0a0001;
    public static final int bottomPanelId=0x7f0a0009;
    public static final int brushPreviewPanel=0x7f0a0042;
    public static final int brush_type_panel=0x7f0a0046;
    public static final int btn_save=0x7f0a0041;
    public static final int button_blur=0x7f0a0048;
    /**
     * button_cancel (0x22) and button_cancelId (0x08) are two distinct IDs, as are button_ok
     * (0x21) and button_okId (0x07); a view declared with one name is not found with the other.
     */
    public static final int button_cancel=0x7f0a0022;
    public static final int button_cancelId=0x7f0a0008;
    public static final int button_emboss=0x7f0a0049;
    public static final int button_erase=0x7f0a004a;
    public static final int button_marker=0x7f0a0047;
    public static final int button_ok=0x7f0a0021;
    public static final int button_okId=0x7f0a0007;
    public static final int button_saveSDId=0x7f0a0005;
    public static final int button_shareId=0x7f0a0006;
    public static final int classic_image_id=0x7f0a002b;
    public static final int classic_layout=0x7f0a002a;
    public static final int clipart_title_panel_icons=0x7f0a0055;
    /**
     * Each colorN_fill entry is one above its colorN_button. The left panel 0x0d is followed by
     * color3, color2 and color1 at 0x0e, 0x10 and 0x12, and the right panel 0x14 by color6, color5
     * and color4 at 0x15, 0x17 and 0x19.
     */
    public static final int color1_button=0x7f0a0012;
    public static final int color1_fill=0x7f0a0013;
    public static final int color2_button=0x7f0a0010;
    public static final int color2_fill=0x7f0a0011;
    public static final int color3_button=0x7f0a000e;
    public static final int color3_fill=0x7f0a000f;
    public static final int color4_button=0x7f0a0019;
    public static final int color4_fill=0x7f0a001a;
    public static final int color5_button=0x7f0a0017;
    public static final int color5_fill=0x7f0a0018;
    public static final int color6_button=0x7f0a0015;
    public static final int color6_fill=0x7f0a0016;
    public static final int color_buttons_left_panel=0x7f0a000d;
    public static final int color_buttons_right_panel=0x7f0a0014;
    /**
     * The grid controls come in text-then-seek pairs: rowsTextId 0x24 and rowSeekId 0x25,
     * columnTextId 0x26 and columnSeekId 0x27, and distanceTextId 0x28 and distanceSeekId 0x29.
     */
    public static final int columnSeekId=0x7f0a0027;
    public static final int columnTextId=0x7f0a0026;
    public static final int contentLayout=0x7f0a0023;
    public static final int contentPanelId=0x7f0a000b;
    public static final int distanceSeekId=0x7f0a0029;
    public static final int distanceTextId=0x7f0a0028;
    public static final int draw_bottom_menu_item_icon=0x7f0a001c;
    public static final int draw_bottom_menu_item_text=0x7f0a001d;
    /**
     * draw_dashboardId (0x30) and draw_dashboard_id (0x50) differ only in spelling but are
     * separate IDs.
     */
    public static final int draw_dashboardId=0x7f0a0030;
    public static final int draw_dashboard_id=0x7f0a0050;
    public static final int draw_kaleidoscope_bottomMenuGalleryId=0x7f0a0052;
    public static final int draw_kaleidoscope_bottomMenuPanelId=0x7f0a0051;
    public static final int draw_kaleidoscope_bottomToolbarId=0x7f0a004f;
    /**
     * draw_kaleidoscope_dashboardUndolId is 0x32, then ...ClearlId 0x33, ...ModeId 0x34 and
     * ...DoneId 0x35, so the numbering differs from the declaration order here.
     */
    public static final int draw_kaleidoscope_dashboardClearlId=0x7f0a0033;
    public static final int draw_kaleidoscope_dashboardDoneId=0x7f0a0035;
    public static final int draw_kaleidoscope_dashboardModeId=0x7f0a0034;
    public static final int draw_kaleidoscope_dashboardUndolId=0x7f0a0032;
    public static final int draw_title_panel_icons=0x7f0a0031;
    public static final int drawingId=0x7f0a004d;
    public static final int drawingPanelId=0x7f0a004e;
    public static final int drawing_kaleidoscopeBackId=0x7f0a0056;
    public static final int drawing_kaleidoscopeOptionsId=0x7f0a005b;
    public static final int drawing_saveId=0x7f0a005c;
    public static final int drawing_shareId=0x7f0a005d;
    public static final int export_category_item=0x7f0a0086;
    public static final int header_left_title=0x7f0a0078;
    public static final int header_right_title=0x7f0a0079;
    public static final int info_dialog_body_id=0x7f0a0069;
    public static final int info_dialog_body_layout_id=0x7f0a006e;
    public static final int info_dialog_body_text_id=0x7f0a006d;
    public static final int info_dialog_desc_id=0x7f0a006c;
    public static final int info_dialog_icon_id=0x7f0a006a;
    public static final int info_dialog_left_button_id=0x7f0a006f;
    public static final int info_dialog_right_button_id=0x7f0a0070;
    public static final int info_dialog_title_id=0x7f0a006b;
    public static final int info_dialog_top_id=0x7f0a0068;
    public static final int kaleidoscope_img=0x7f0a0059;
    public static final int kaleidoscope_preview_loading_id=0x7f0a0058;
    public static final int kaleidoscope_preview_panel_id=0x7f0a0053;
    public static final int kaleidoscope_preview_window_body_id=0x7f0a0057;
    public static final int kaleidoscope_settings_panel=0x7f0a005a;
    public static final int kaleidoscope_title_panel=0x7f0a0054;
    public static final int list_item_image=0x7f0a0073;
    public static final int list_item_text=0x7f0a0074;
    public static final int locationListId=0x7f0a0067;
    public static final int neon_image_id=0x7f0a002d;
    public static final int neon_layout=0x7f0a002c;
    /**
     * opacityLayout 0x43, opacityTextId 0x44 and opacityId 0x45 form an adjacent
     * layout-text-control triple, matching thiknessLayout 0x1e, thiknessTextId 0x1f and thiknessId
     * 0x20.
     */
    public static final int opacityId=0x7f0a0045;
    public static final int opacityLayout=0x7f0a0043;
    public static final int opacityTextId=0x7f0a0044;
    public static final int other_games_list=0x7f0a0075;
    public static final int panelId=0x7f0a0066;
    public static final int picker_view_layout=0x7f0a000c;
    public static final int promo_app_desc_id=0x7f0a007e;
    public static final int promo_app_icon=0x7f0a007c;
    public static final int promo_app_name_id=0x7f0a007d;
    public static final int promo_button_install_id=0x7f0a0081;
    public static final int promo_button_more_id=0x7f0a0082;
    public static final int promo_button_quit_id=0x7f0a0080;
    public static final int promo_dialog_body_id=0x7f0a007b;
    public static final int promo_dialog_top_id=0x7f0a007a;
    public static final int promo_screenshot_iamge=0x7f0a007f;
    /**
     * pull_to_refresh_progress (0x5f) comes before pull_to_refresh_image (0x60) in numbering,
     * though after it in the listing.
     */
    public static final int pull_to_refresh_image=0x7f0a0060;
    public static final int pull_to_refresh_progress=0x7f0a005f;
    public static final int pull_to_refresh_text=0x7f0a0061;
    public static final int pull_to_refresh_updated_at=0x7f0a0062;
    public static final int randomColorButtonlId=0x7f0a001b;
    public static final int rowSeekId=0x7f0a0025;
    public static final int rowsTextId=0x7f0a0024;
    public static final int savePanelId=0x7f0a0004;
    /**
     * Three scroll view IDs coexist: scroll_view_id 0x03, scrollView1 0x0a and scrollViewId 0x36.
     * Each one matches only the view given that exact name.
     */
    public static final int scrollView1=0x7f0a000a;
    public static final int scrollViewId=0x7f0a0036;
    public static final int scroll_view_id=0x7f0a0003;
    public static final int seek_hardness=0x7f0a003a;
    /**
     * seek_line_count (0x40) follows text_segments_title 0x3e and text_segments 0x3f, just as
     * seek_hardness 0x3a follows the two hardness texts and seek_line_width 0x3d follows the two
     * width texts.
     */
    public static final int seek_line_count=0x7f0a0040;
    public static final int seek_line_width=0x7f0a003d;
    public static final int send_email_layout=0x7f0a0088;
    public static final int send_fb_layout=0x7f0a0085;
    public static final int send_sms_layout=0x7f0a0087;
    public static final int send_twitter_layout=0x7f0a0089;
    public static final int si_app_category_icon_id=0x7f0a0076;
    public static final int si_app_category_list_view=0x7f0a0072;
    public static final int si_app_category_text_id=0x7f0a0077;
    public static final int si_common_promo_body_content=0x7f0a0084;
    public static final int si_common_promo_buttons_panel=0x7f0a0083;
    public static final int si_profile_message_panel=0x7f0a008a;
    public static final int si_profile_message_panel_icon=0x7f0a008b;
    public static final int si_profile_message_panel_text=0x7f0a008c;
    public static final int sin_photo_category_item_title=0x7f0a005e;
    public static final int snowflake_image_id=0x7f0a002f;
    public static final int snowflake_layout=0x7f0a002e;
    public static final int text_hardness=0x7f0a0039;
    public static final int text_hardness_title=0x7f0a0038;
    public static final int text_segments=0x7f0a003f;
    public static final int text_segments_title=0x7f0a003e;
    public static final int text_width=0x7f0a003c;
    public static final int text_width_title=0x7f0a003b;
    public static final int thiknessId=0x7f0a0020;
    public static final int thiknessLayout=0x7f0a001e;
    public static final int thiknessTextId=0x7f0a001f;
    /**
     * title 0x37, titlePanelId 0x02 and title_panel 0x63 are three separate IDs despite their
     * shared stem.
     */
    public static final int title=0x7f0a0037;
    public static final int titlePanelId=0x7f0a0002;
    public static final int title_panel=0x7f0a0063;
    /**
     * top (0x71) and topPanelId (0x00) are unrelated IDs.
     */
    public static final int top=0x7f0a0071;
    public static final int topPanelId=0x7f0a0000;
}
