/*
 * One raw resource ID, type 0x05 entry 0, as openRawResource takes it.
 */
package com.renlenex.kaleidoscope;

public final class R$raw {
    public static final int brush_preview_path=0x7f050000;
}
