/*
 * Hands a fixed package id to AppLauncherUtils.openMarket, then closes the guide screen once that
 * call returns.
 */
package com.welrovan.sidebar;

import android.view.View;

import com.welrovan.sidebar.utils.AppLauncherUtils;

final class OpenFlashlightClickListener implements View.OnClickListener {
	final FlashlightGuideActivity activity;
	
	OpenFlashlightClickListener(FlashlightGuideActivity flashlightGuideActivity) {
		super();
		this.activity = flashlightGuideActivity;
	}
	
	@Override
	public final void onClick(View v) {
		AppLauncherUtils.openMarket(activity, "com.torch.flashlight.flashlight");
		activity.finish();
	}
}
