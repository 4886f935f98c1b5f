/*
 * Maps each animation resource name to its packed int ID, the value that platform lookups such as
 * AnimationUtils.loadAnimation take; entries 0 to 11 of type 0x04 follow name order, so
 * sin_push_left_out is 0x7f04000b.
 */
package com.renlenex.kaleidoscope;

public final class R$anim {
    public static final int anim_left=0x7f040000;
    public static final int anim_play_button=0x7f040001;
    public static final int anim_right=0x7f040002;
    public static final int cycle=0x7f040003;
    public static final int exitinout=0x7f040004;
    public static final int moregamesinout=0x7f040005;
    public static final int moveleft=0x7f040006;
    public static final int moveright=0x7f040007;
    public static final int moveup=0x7f040008;
    public static final int shake=0x7f040009;
    public static final int sin_push_left_in=0x7f04000a;
    public static final int sin_push_left_out=0x7f04000b;
}
