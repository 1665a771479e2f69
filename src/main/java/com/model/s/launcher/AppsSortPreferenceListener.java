/*
 * Applies a sort picked in the dialog from AppsCustomizeTabHostSortRippleListener, reaching the
 * host through that parent. It logs the pick, broadcasts a custom-sort intent when sort 3 is
 * picked while already current, and saves the sort. It shows or hides the color bar by the same
 * rule as the sort preference listener. Finally it passes a new inset to the host's mSearchKBView.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.model.s.launcher.setting.data.SettingData;

final class AppsSortPreferenceListener implements Preference.OnPreferenceChangeListener {
	final AppsCustomizeTabHostSortRippleListener parent;

	AppsSortPreferenceListener(AppsCustomizeTabHostSortRippleListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		int sort = Integer.parseInt(((String)value));
		LauncherSetting.GAOnPreferenceChange(preference, value);
		// Choosing the custom sort again asks for the custom sort screen
		if(SettingData.getAppsSort(this.parent.host.getContext()) == sort && sort == 3) {
			// The action is the package name plus .customSort; for package p it is p.customSort.
			Intent intent = new Intent(this.parent.host.getContext().getPackageName() + ".customSort");
			this.parent.host.getContext().sendBroadcast(intent);
		}

		// The check above must see the old sort, so the save has to come after it.
		SettingData.setAppsSort(this.parent.host.getContext(), sort);
		if(sort == 5 && (!SettingData.getLauncherModel(this.parent.host.getContext()).equals("com.model.s10.launcher.s10.plugin")) && (!SettingData.getLauncherModel(this.parent.host.getContext()).equals("com.model.s10.launcher.os.plugin")) && "N Style".equals(SettingData.getDrawerOrientation(this.parent.host.mContext))) {
			this.parent.host.mColorBar.setVisibility(0);
		}
		else {
			this.parent.host.mColorBar.setVisibility(8);
		}

		if(this.parent.host.mNavBar != null && this.parent.host.mSearchKBView != null) {
			// The cast needs mNavBar's layout params to be FrameLayout params, or it throws
			// ClassCastException.
			FrameLayout.LayoutParams navBarParams = ((FrameLayout.LayoutParams)this.parent.host.mNavBar.getLayoutParams());
			DisplayMetrics displayMetrics = this.parent.host.getContext().getResources().getDisplayMetrics();
			// Sort 5 in N Style adds 50 dp, converted to pixels, to the nav bar height; sort 0, or
			// any other orientation, adds 0.
			float colorBarDp = sort == 5 && SettingData.getDrawerOrientation(this.parent.host.getContext()).equals("N Style") ? 50f : 0f;
			int colorBarPx = DynamicGrid.pxFromDp(colorBarDp, displayMetrics);
			this.parent.host.mSearchKBView.setInsert(navBarParams.height + colorBarPx);
		}

		return true;
	}
}
