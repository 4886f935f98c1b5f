/*
 * Links the colour wheel to its dialog: a colour confirmed on the wheel goes to the dialog's
 * listener, and then the dialog is dismissed.
 */
package com.bramerel.kaleidoscope.dialog;

class ColorPickerCallback implements ColorSelectedListener
{
    private final ColorPickerDialog dialog;

    ColorPickerCallback(ColorPickerDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onColorSelected(int color)
    {
        this.dialog.listener.onColorSelected(color);
        this.dialog.dismiss();
    }
}
