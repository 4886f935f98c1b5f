/*
 * Four style IDs of type 0x08, entries 0 to 3, numbered in the reverse of their listing.
 */
package com.renlenex.kaleidoscope;

public final class R$style {
    public static final int Confirm_Dialog=0x7f080003;
    public static final int PicsinProgressStyle=0x7f080002;
    public static final int SeekBar_style=0x7f080001;
    public static final int Theme_CustomDialog=0x7f080000;
}
