/*
 * Click handler for the help button; it passes the launcher to LauncherSetting.helpIntent.
 */
package com.model.teaching.blurfilter;

import android.view.View;

import com.model.s.launcher.LauncherSetting;

final class HelpClickListener implements View.OnClickListener {
	final TeachingView teachingView;

	HelpClickListener(TeachingView teachingView) {
		this.teachingView = teachingView;
	}
	
	@Override
	public final void onClick(View v) {
		LauncherSetting.helpIntent(teachingView.launcher);
	}
}
