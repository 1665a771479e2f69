/*
 * Handles taps on the trailing card: when the adapter's activity is a ThemeTabActivity it switches
 * to tab index 1; otherwise the tap does nothing.
 */
package com.welrovan.theme.store;

import android.view.View;

final class TabSwitchClickListener implements View.OnClickListener {
	final OnlineThemeListAdapter adapter;

	TabSwitchClickListener(OnlineThemeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (this.adapter.activity instanceof ThemeTabActivity) {
			((ThemeTabActivity) this.adapter.activity).setCurrentTab(1);
		}
	}
}
