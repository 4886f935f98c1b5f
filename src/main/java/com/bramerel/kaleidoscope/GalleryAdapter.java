package com.bramerel.kaleidoscope;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import garteto.drawing.BrushCursor;

/**
 * Builds toolbar cells from the activity's parallel icon, action code and label arrays.
 */
public class GalleryAdapter extends BaseAdapter {
	
	final KaleidoscopeActivity activity;
	
	public GalleryAdapter(KaleidoscopeActivity act) {
		activity = act;
	}
	
	@Override
	public int getCount() {
		// The action code array sets the item count, so the other arrays must be at least this long.
		return activity.actionCodes.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(activity);
		View layout = li.inflate(R.layout.main_icon_layout, null);
		LinearLayout mainLayout = new LinearLayout(activity);
		// Each cell is 80 by 50 dp. For example, at density 2.0 that is
		// 160 by 100 pixels.
		int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, activity.getResources()
				.getDisplayMetrics());
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, activity.getResources()
				.getDisplayMetrics());
		Gallery.LayoutParams lp = new Gallery.LayoutParams(w, h);
		mainLayout.setLayoutParams(lp);
		
		LinearLayout imgLayout = (LinearLayout) layout
				.findViewById(R.id.image_layout);
		imgLayout.setBackgroundResource(activity.iconResIds[position]);
		// Tagging the view with this value lets clicks be matched to the item.
		imgLayout.setId(activity.actionCodes[position]);
		TextView iconLabel = (TextView) layout.findViewById(R.id.icon_label);
		iconLabel.setText(activity.labelResIds[position]);

		mainLayout.addView(layout);

		// Only item 11 gets a small brush preview, drawn in the selected color.
		if (activity.actionCodes[position] == 11) {
			imgLayout.addView(new BrushCursor(activity, activity.selectedColor, activity.activeFilter,
					BrushCursor.MODE_SMALL));

			// 3.5 dp inset, for example 7 pixels at density 2.0.
			int padX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, activity.getResources()
					.getDisplayMetrics());

			imgLayout.setPadding(padX, padX, 0, 0);
		}

		return mainLayout;
	}

}
