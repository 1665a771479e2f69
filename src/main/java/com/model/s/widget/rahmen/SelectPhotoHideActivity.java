/*
 * Opens the system image picker as soon as it is created and stays out of the way itself. When an
 * image comes back, it starts CropPhotoActivity with that image's URI and the widget id. It
 * finishes itself after handling any result.
 */
package com.model.s.widget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.analytics.tracker.AnalyticsTracker;

public class SelectPhotoHideActivity extends Activity {

	private int widgetId;

	public int requestCode = 1;

	protected void onActivityResult(int requestCode, int i, Intent intent) {
		// Only results for the request this activity made are handled; others go to the default
		// handling.
		if (requestCode == this.requestCode) {
			if (i == RESULT_OK) {
				// Only the single URI in getData is forwarded; a result without one ends the flow
				// here.
				if (intent == null || intent.getData() == null) {
					finish();
					return;
				}
				Intent new_intent = new Intent(this, CropPhotoActivity.class);
				new_intent.setData(intent.getData());
				new_intent.putExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, widgetId);
				startActivity(new_intent);
			} else {
				super.onActivityResult(requestCode, i, intent);
			}
		} else {
			super.onActivityResult(requestCode, i, intent);
		}
		// Reached on success, cancel and foreign results alike, so this screen never stays open.
		finish();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Kept only so it can be forwarded to the crop screen.
		widgetId = getIntent().getIntExtra(RahmenWidgetExtras.EXTRA_WIDGET_ID, 0);
		Intent intent = null;
		// API 19 and later use OPEN_DOCUMENT with the OPENABLE category; older versions use
		// GET_CONTENT.
		if (Build.VERSION.SDK_INT >= 19) {
			intent = new Intent(
					"android.intent.action.OPEN_DOCUMENT");
			intent.addCategory("android.intent.category.OPENABLE");
		} else {
			intent = new Intent(
					"android.intent.action.GET_CONTENT");
		}
		intent.setType("image/*");
		intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AnalyticsTracker.onResume(this);
	}



}
