/*
 * Runs when the drawer menu button's ripple finishes. It shows the premium dialog tagged
 * drawer_menu, reports a click stat, then toggles the menu's drop-down list. host.mContext must be
 * an Activity, or the cast throws ClassCastException.
 */
package com.model.s.launcher;

import android.app.Activity;

import com.model.s.analytics.StatReporter;
import com.model.s.launcher.util.AppUtil;
import com.example.search.view.RippleView;

final class AppsCustomizeTabHostMenuRippleListener implements RippleView.OnRippleCompleteListener {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostMenuRippleListener(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void onComplete() {
		AppUtil.showPremiumDialog(((Activity)this.host.mContext), "drawer_menu");
		StatReporter.reportSimpleStat(this.host.mContext, "new_click_drawer_threedrop_menu");
		this.host.mMenuButton.toggleDropDownList(this.host.mMenuButton);
	}
}
