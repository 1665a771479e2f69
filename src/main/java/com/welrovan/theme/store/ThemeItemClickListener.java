/*
 * Handles taps on a theme's preview. The application may first show a rate dialog, which consumes
 * the tap. Otherwise, downloadable themes open ThemeDownloadActivity with the ThemeInfo passed
 * under "theme_data", and other themes open the store page for their package. Two analytics events
 * follow, the second carrying the tapped position.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.DisplayUtils;

final class ThemeItemClickListener implements View.OnClickListener {
	final ThemeInfo item;
	final int position;
	final OnlineThemeListAdapter adapter;

	ThemeItemClickListener(OnlineThemeListAdapter adapter, ThemeInfo item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;

	}

	@Override
	public final void onClick(View view) {
		Application application = this.adapter.activity.getApplication();
		// When showPrimeRateDialog returns true, the click ends here, so neither navigation nor
		// the analytics events happen.
		if (application instanceof RateDialogController
				&& ((RateDialogController) application).showPrimeRateDialog(this.adapter.activity)) {
			return;
		}

		if (item.downloadable) {
			Intent intent = new Intent(this.adapter.activity, ThemeDownloadActivity.class);
			intent.putExtra("theme_data", this.item);
			this.adapter.activity.startActivity(intent);
		} else {
			//点击主题 导去Google Play 应用市场
			DisplayUtils.openStorePage(this.adapter.activity, item.packageName);
		}
		// Both events are sent after either branch, so "goToPlayStore" is also recorded for
		// downloadable themes.
		MobclickThemeReceiver.sendEventWithValue(this.adapter.activity, "ThemeStore", "goToPlayStore");
		//点击主题位置
		MobclickThemeReceiver.sendEventWithValue(this.adapter.activity, "ThemeStore", "onLineTab_position: "+this.position);
	}
}
