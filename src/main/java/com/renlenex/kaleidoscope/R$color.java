/*
 * Two color resource IDs of type 0x06, entries 0 and 1.
 */
package com.renlenex.kaleidoscope;

public final class R$color {
    public static final int color_white=0x7f060000;
    public static final int txt_normal=0x7f060001;
}
