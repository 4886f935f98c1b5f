/*
 * Holds the IDs of 22 layout resources of type 0x03, entries 0x00 through 0x15, in name order. An
 * underscore sorts before a letter, so draw_kaleidoscop_options_dialog (0x03) comes before
 * draw_kaleidoscope_colrow_options_dialog (0x04), and draw_line_prop_dialog (0x08) before
 * drawing_kaleidoscope (0x09). A value here is what setContentView or LayoutInflater.inflate
 * expects; a view ID from R$id passed there names no layout.
 */
package com.renlenex.kaleidoscope;

public final class R$layout {
    public static final int dialog_cancel=0x7f030000;
    public static final int dialog_color_picker=0x7f030001;
    public static final int draw_bottom_menu_item=0x7f030002;
    public static final int draw_kaleidoscop_options_dialog=0x7f030003;
    public static final int draw_kaleidoscope_colrow_options_dialog=0x7f030004;
    public static final int draw_kaleidoscope_dialog_choose_mode=0x7f030005;
    public static final int draw_kaleidoscope_edit_dashboard=0x7f030006;
    public static final int draw_kaleidoscope_snowflake_line_settings_layout=0x7f030007;
    public static final int draw_line_prop_dialog=0x7f030008;
    public static final int drawing_kaleidoscope=0x7f030009;
    public static final int list_item=0x7f03000a;
    public static final int pull_to_refresh_header=0x7f03000b;
    public static final int select_location_based_text=0x7f03000c;
    public static final int si_common_info_dialog=0x7f03000d;
    public static final int si_common_othergames_layout=0x7f03000e;
    public static final int si_common_othergames_list_item=0x7f03000f;
    public static final int si_common_othergames_list_layout=0x7f030010;
    public static final int si_common_othergames_row_layout=0x7f030011;
    public static final int si_common_panel_header_default=0x7f030012;
    public static final int si_common_promo_dialog=0x7f030013;
    public static final int si_common_promo_send_options=0x7f030014;
    public static final int si_ui_profile_message_bar=0x7f030015;
}
