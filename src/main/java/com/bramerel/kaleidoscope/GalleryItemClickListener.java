/*
 * Routes taps on toolbar gallery items to the matching activity dialog, using the action code at
 * the tapped position. Taps are ignored while the activity's static overlay flag is set.
 */
package com.bramerel.kaleidoscope;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final KaleidoscopeActivity activity;

	GalleryItemClickListener(KaleidoscopeActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!KaleidoscopeActivity.overlayShown) {

			int action = activity.actionCodes[position];

			// A code with no case here does nothing when tapped.
			switch (action) {

			case 11: // line color
				activity.showColorPicker(activity.lineColorListener, true);
				break;
			case 16: // bg color
				activity.showColorPicker(activity.backgroundColorListener, false);
				break;

			case 17: // sym modes
				activity.showModeDialog();
				break;

			case 12: // line properties
				activity.openLinePropertiesDialog();
				break;
			}

		}
	}
}
