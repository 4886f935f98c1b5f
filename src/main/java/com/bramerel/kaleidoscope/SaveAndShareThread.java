/*
 * Background thread that copies the prepared image into the storage location as a PNG, dismisses
 * the progress dialog, and then hands the saved file to the share screen.
 */
package com.bramerel.kaleidoscope;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import garteto.common.ImageSaver;

class SaveAndShareThread extends Thread {

	final KaleidoscopeActivity activity;

	SaveAndShareThread(KaleidoscopeActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		if (activity.prepareSave()) {
			// The name is the app name, an underscore, the current time in milliseconds and .png,
			// so saves made at different times get different names.
			String fileName = activity.getString(R.string.app_name) + "_" + System.currentTimeMillis()+".png";
			FileInputStream fis = null;

			File outputFile = null;

			try {
				fis = new FileInputStream(activity.getImagePath());

				outputFile = ImageSaver.saveImage(activity, activity.getResources()
						.getString(R.string.sd_storage_location),
						fileName, fis, false);

			} catch (FileNotFoundException fe) {
				fe.printStackTrace();
			}
			// The progress dialog is dismissed even when opening the file failed.
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// nothing to share when the image could not be read
			if (outputFile != null) {
				ShareIntentHelper.shareToSaveExport(activity,
						outputFile.getAbsolutePath(), "Kaleidoscope");
			}
		}
	}
	
}
