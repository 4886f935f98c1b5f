/*
 * Two integer callbacks. SingleSliderDialog sends its confirmed value through onValueConfirmed.
 */
package com.bramerel.kaleidoscope.dialog;

public interface ValueChangeListener {
	public void onValueChanged(final int value);
	
	public void onValueConfirmed(final int value);
}
