package com.renlenex.kaleidoscope;

public final class R {
}
