/*
 * At application start, creates a ControlCenterScreenshot folder at the root of external storage
 * if it is absent; mkdirs also creates any missing parent folders.
 */
package com.welrovan.screencapture;

import android.app.Application;
import android.media.projection.MediaProjection;
import android.os.Environment;

import java.io.File;

public class ScreenCaptureApplication extends Application {

	private MediaProjection mediaProjection = null;
	private String captureDirectory;

	public void onCreate() {
		super.onCreate();
        captureDirectory = Environment.getExternalStorageDirectory() + "/ControlCenterScreenshot/";
		File screenshotDirectory = new File(captureDirectory);

		if (!(screenshotDirectory.exists())) {
			screenshotDirectory.mkdirs();
		}
	}
}
