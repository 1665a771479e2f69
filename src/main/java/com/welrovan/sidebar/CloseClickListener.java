/*
 * Closes the flashlight guide screen when its view is clicked, with no other effect.
 */
package com.welrovan.sidebar;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final FlashlightGuideActivity activity;
	
	CloseClickListener(FlashlightGuideActivity flashlightGuideActivity) {
		super();
		this.activity = flashlightGuideActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
