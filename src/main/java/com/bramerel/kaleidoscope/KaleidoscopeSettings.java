/*
 * Static holder for toolbar configuration: three sets of parallel icon, label and action code
 * arrays (full, a three-item subset, and a single item), plus mode values and a first-launch flag.
 */
package com.bramerel.kaleidoscope;

import android.graphics.Paint;

public class KaleidoscopeSettings {

	/**
	 * These mode values are mutable static ints, so any code can reassign them.
	 */
	public static int MODE_NONE = 0;
	public static int MODE_ROTATE = 1;
	public static int MODE_MIRROR = 2;

	/**
	 * Set to false by the line colour listener once a colour is picked.
	 */
	public static boolean firstLaunch = true;

	//ICONS
	public static int[] ICON_RES_IDS = { 
		R.drawable.line_icon, R.drawable.line_prop_icon, R.drawable.unused_icon, R.drawable.bg_icon 
	};
	//TEXT LABEL RESOURCE IDS
	public static int[] LABEL_RES_IDS = { 
		R.string.line_desc, R.string.line_properties, R.string.symmetry_desc, R.string.background_desc 
	};
	//ACTION IDS
	public static int[] ACTION_CODES = { 
		11, 12, 17, 16 
	};

	/**
	 * Each subset drops the line properties entry but keeps the same order, so index i must
	 * describe one item across all three arrays.
	 */
	public static int[] ICON_RES_IDS_SUBSET = { 
		R.drawable.line_icon, R.drawable.unused_icon, R.drawable.bg_icon 
	};
	
	public static int[] LABEL_RES_IDS_SUBSET = { 
		R.string.line_desc, R.string.symmetry_desc, R.string.background_desc 
	};
	public static int[] ACTION_CODES_SUBSET = { 
		11, 17, 16 
	};

	public static int[] SINGLE_ICON_RES = { R.drawable.unused_icon };
	public static int[] SINGLE_LABEL_RES = { R.string.symmetry_desc };
	public static int[] SINGLE_ACTION_CODE = { 17 };

	private Paint paint = null;

	private static KaleidoscopeSettings instance = null;

	/**
	 * Private constructor stops outside code from creating instances.
	 */
	private KaleidoscopeSettings() {
	}

}
