/*
 * Receives one packed ARGB colour int. ColorPickerDialog's reset sends 0.
 */
package com.bramerel.kaleidoscope.dialog;

public abstract interface ColorSelectedListener
{
    public abstract void onColorSelected(int color);
}
