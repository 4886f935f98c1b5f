/*
 * Lists the IDs of 111 drawable resources of type 0x02 as compile-time int constants. Java inlines
 * such constants into each class that reads them, so a changed value only takes effect in callers
 * that are recompiled. A value that no longer matches the packaged resource table makes a lookup
 * such as Resources.getDrawable return another drawable or throw Resources.NotFoundException.
 * Entries 0x00 through 0x6c run in name order, and the last two entries break that order.
 */
package com.renlenex.kaleidoscope;

/**
 * Each field is a public static final int, so it counts as a constant expression and can serve as
 * a switch case label or an annotation argument.
 */
public final class R$drawable {
    public static final int arrow_left_normal=0x7f020000;
    public static final int arrow_right_normal=0x7f020001;
    public static final int button_normal=0x7f020002;
    public static final int button_pressed=0x7f020003;
    public static final int color=0x7f020004;
    /**
     * content_background takes entry 0x6e and header_background entry 0x6d, the two highest
     * drawable entries, although their names would place them near the start; sorting the names
     * does not yield these two IDs.
     */
    public static final int content_background=0x7f02006e;
    public static final int fb_dialog_icon=0x7f020005;
    public static final int filled_box=0x7f020006;
    public static final int header_background=0x7f02006d;
    public static final int ic_menu_edit=0x7f020007;
    public static final int ic_menu_facebook=0x7f020008;
    public static final int ic_menu_like=0x7f020009;
    public static final int ic_pulltorefresh_arrow=0x7f02000a;
    public static final int icon=0x7f02000b;
    /**
     * Because the entries follow name order, each _normal name sits one below its _pressed
     * partner: icon_back_normal is 0x7f02000c and icon_back_pressed is 0x7f02000d.
     */
    public static final int icon_back_normal=0x7f02000c;
    public static final int icon_back_pressed=0x7f02000d;
    /**
     * icon_bg_color_* (0x0e, 0x0f) and icon_bgcolor_* (0x10, 0x11) are separate resources with
     * separate IDs, as are xml_icon_bg_color 0x5c and xml_icon_bgcolor 0x5d; using one spelling in
     * place of the other picks a different drawable.
     */
    public static final int icon_bg_color_normal=0x7f02000e;
    public static final int icon_bg_color_pressed=0x7f02000f;
    public static final int icon_bgcolor_normal=0x7f020010;
    public static final int icon_bgcolor_pressed=0x7f020011;
    public static final int icon_done_normal=0x7f020012;
    public static final int icon_done_pressed=0x7f020013;
    public static final int icon_email=0x7f020014;
    public static final int icon_eraser_normal=0x7f020015;
    public static final int icon_eraser_pressed=0x7f020016;
    public static final int icon_fb=0x7f020017;
    public static final int icon_kaleidoscope_mode_normal=0x7f020018;
    public static final int icon_kaleidoscope_mode_pressed=0x7f020019;
    public static final int icon_line_normal=0x7f02001a;
    public static final int icon_line_pressed=0x7f02001b;
    public static final int icon_revert_normal=0x7f02001c;
    public static final int icon_revert_pressed=0x7f02001d;
    /**
     * icon_save (0x1e) is its own entry with no _pressed partner, distinct from the
     * icon_save_normal and icon_save_pressed pair at 0x1f and 0x20.
     */
    public static final int icon_save=0x7f02001e;
    public static final int icon_save_normal=0x7f02001f;
    public static final int icon_save_pressed=0x7f020020;
    public static final int icon_segments_normal=0x7f020021;
    public static final int icon_segments_pressed=0x7f020022;
    public static final int icon_settings_normal=0x7f020023;
    public static final int icon_settings_pressed=0x7f020024;
    public static final int icon_share_normal=0x7f020025;
    public static final int icon_share_pressed=0x7f020026;
    public static final int icon_sms=0x7f020027;
    public static final int icon_twitter=0x7f020028;
    public static final int item_normal=0x7f020029;
    public static final int item_pressed=0x7f02002a;
    public static final int ks_classic_normal=0x7f02002b;
    public static final int ks_classic_pressed=0x7f02002c;
    public static final int ks_neon_normal=0x7f02002d;
    public static final int ks_neon_pressed=0x7f02002e;
    public static final int ks_snowflake_normal=0x7f02002f;
    public static final int ks_snowflake_pressed=0x7f020030;
    /**
     * The line_ brushes have no _normal entry; each bare name sits just below its _pressed name,
     * as line_blur 0x31 does below line_blur_pressed 0x32.
     */
    public static final int line_blur=0x7f020031;
    public static final int line_blur_pressed=0x7f020032;
    public static final int line_emboss=0x7f020033;
    public static final int line_emboss_pressed=0x7f020034;
    public static final int line_erase=0x7f020035;
    public static final int line_erase_pressed=0x7f020036;
    public static final int line_marker=0x7f020037;
    public static final int line_marker_pressed=0x7f020038;
    public static final int panel_body=0x7f020039;
    public static final int panel_bottom=0x7f02003a;
    public static final int panel_top=0x7f02003b;
    public static final int photoid_bottom_panel=0x7f02003c;
    public static final int photoid_top_panel=0x7f02003d;
    public static final int progress_horizontal_style=0x7f02003e;
    public static final int pull_to_refresh_header_background=0x7f02003f;
    /**
     * seek_thumb_style (0x40) comes before its three suffixed variants at 0x41 to 0x43, because a
     * bare name sorts ahead of the same name followed by an underscore.
     */
    public static final int seek_thumb_style=0x7f020040;
    public static final int seek_thumb_style_normal=0x7f020041;
    public static final int seek_thumb_style_pressed=0x7f020042;
    public static final int seek_thumb_style_selected=0x7f020043;
    /**
     * The si_common_ entries occupy 0x44 through 0x55 as one consecutive run.
     */
    public static final int si_common_arrow_ico=0x7f020044;
    public static final int si_common_button_3=0x7f020045;
    public static final int si_common_button_3_normal=0x7f020046;
    public static final int si_common_button_3_pressed=0x7f020047;
    public static final int si_common_filled_box=0x7f020048;
    public static final int si_common_list_button_separator=0x7f020049;
    public static final int si_common_promo_button_focused_normal=0x7f02004a;
    public static final int si_common_promo_button_focused_pressed=0x7f02004b;
    public static final int si_common_promo_button_install_xml=0x7f02004c;
    public static final int si_common_promo_button_normal=0x7f02004d;
    public static final int si_common_promo_button_pressed=0x7f02004e;
    public static final int si_common_promo_button_xml=0x7f02004f;
    public static final int si_common_promo_panel_bg=0x7f020050;
    public static final int si_common_promo_panel_body=0x7f020051;
    public static final int si_common_promo_panel_bottom=0x7f020052;
    public static final int si_common_promo_panel_top=0x7f020053;
    public static final int si_common_separator=0x7f020054;
    public static final int si_common_separator_2=0x7f020055;
    public static final int si_ui_notification_comment_icon=0x7f020056;
    public static final int si_ui_profile_ballon_small=0x7f020057;
    public static final int social_item=0x7f020058;
    /**
     * The xml_ entries run from 0x59 to 0x6c, and several share a stem with a _normal and _pressed
     * pair; for example, xml_icon_done is 0x5e, while icon_done_normal and icon_done_pressed are
     * 0x12 and 0x13.
     */
    public static final int xml_button=0x7f020059;
    public static final int xml_classic_icon=0x7f02005a;
    public static final int xml_icon_back=0x7f02005b;
    public static final int xml_icon_bg_color=0x7f02005c;
    public static final int xml_icon_bgcolor=0x7f02005d;
    public static final int xml_icon_done=0x7f02005e;
    public static final int xml_icon_eraser=0x7f02005f;
    public static final int xml_icon_kaleidoscope_mode=0x7f020060;
    public static final int xml_icon_line=0x7f020061;
    public static final int xml_icon_revert=0x7f020062;
    public static final int xml_icon_save=0x7f020063;
    public static final int xml_icon_segments=0x7f020064;
    public static final int xml_icon_settings=0x7f020065;
    public static final int xml_icon_share=0x7f020066;
    public static final int xml_line_blur=0x7f020067;
    public static final int xml_line_emboss=0x7f020068;
    public static final int xml_line_erase=0x7f020069;
    public static final int xml_line_marker=0x7f02006a;
    public static final int xml_neon_icon=0x7f02006b;
    /**
     * xml_snowflake_icon at 0x6c closes the name-ordered run, so 109 of the 111 drawable entries
     * sort by name.
     */
    public static final int xml_snowflake_icon=0x7f02006c;
}
