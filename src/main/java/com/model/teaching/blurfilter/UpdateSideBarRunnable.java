/*
 * Refreshes the sidebar through LauncherSetting.updateSideBarEverywhere; exitTeaching posts it
 * when the drag handle setting is off.
 */
package com.model.teaching.blurfilter;

import com.model.s.launcher.LauncherSetting;

final class UpdateSideBarRunnable implements Runnable {
	final TeachingView teachingView;

	UpdateSideBarRunnable(TeachingView teachingView) {
		this.teachingView = teachingView;
	}

	@Override
	public final void run() {
		LauncherSetting.updateSideBarEverywhere();
	}
}
