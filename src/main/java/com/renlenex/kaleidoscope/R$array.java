/*
 * Holds the IDs of eleven array resources of type 0x09, entries 0 through 10; they do not follow
 * name order, since dialog_exit is entry 0 while dialog_add_text is entry 5.
 */
package com.renlenex.kaleidoscope;

public final class R$array {
    public static final int dialog_add_text=0x7f090005;
    public static final int dialog_edit_template_photo=0x7f090006;
    public static final int dialog_effect_2=0x7f090001;
    public static final int dialog_effect_manual_3=0x7f090002;
    public static final int dialog_exit=0x7f090000;
    public static final int dialog_image_orientation=0x7f090007;
    public static final int dialog_save=0x7f090003;
    public static final int dialog_standart_text=0x7f090004;
    public static final int draw_dialog_kaleidoscope_neon_points=0x7f090008;
    public static final int updtae_item_options=0x7f090009;
    public static final int updtae_text_item_options=0x7f09000a;
}
