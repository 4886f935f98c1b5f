/*
 * Declares no attribute IDs, so nothing can reference one through here.
 */
package com.renlenex.kaleidoscope;

public final class R$attr {
}
