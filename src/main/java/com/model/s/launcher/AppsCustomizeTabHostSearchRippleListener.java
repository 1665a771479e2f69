/*
 * Opens search when the drawer's search ripple finishes. The creative launcher build calls
 * enterSearch(0) on the host's mSearchKBView. Otherwise, with a Launcher context, the saved
 * desktop search page picks between the launcher's SearchActivity and the system global search
 * activity. A click stat is reported each time SearchActivity opens. A non-Launcher context, or an
 * unrecognized page value outside landscape, does nothing.
 */
package com.model.s.launcher;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.example.search.SearchActivity;
import com.model.s.analytics.StatReporter;
import com.model.s.launcher.setting.data.SettingData;
import com.example.search.view.RippleView;

final class AppsCustomizeTabHostSearchRippleListener implements RippleView.OnRippleCompleteListener {
	final AppsCustomizeTabHost host;

	AppsCustomizeTabHostSearchRippleListener(AppsCustomizeTabHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void onComplete() {
		if(Utilities.IS_CREATIVE_LAUNCHER) {
			this.host.mSearchKBView.enterSearch(0);
			return;
		}

		if(this.host.mContext instanceof Launcher) {
			Launcher launcher = (Launcher)this.host.mContext;
			String searchPage = SettingData.getDesktopSearchPage(launcher.getApplicationContext());
			// X and S10 launchers in landscape always use the system global search
			boolean isLandscape = Launcher.getDeviceProfile().isLandscape && (Utilities.IS_X_LAUNCHER || Utilities.IS_S10_LAUNCHER);
			if(("enhanced_search_page".equals(searchPage) || "google_search_page".equals(searchPage) || "native_search_page".equals(searchPage)) && !isLandscape) {
				launcher.setRecentAppsToSearchPage();
				SearchActivity.launch(launcher, false, true);
				StatReporter.reportSimpleStat(launcher, "drawer_click_search");
				return;
			}

			// The branch above already returns for native_search_page outside landscape, so this
			// branch runs only when isLandscape is true.
			if("native_search_page".equals(searchPage) || isLandscape) {
				ComponentName globalSearchActivity = ((SearchManager)launcher.getSystemService("search")).getGlobalSearchActivity();
				// With no global search activity on the device, this falls back to the launcher's
				// own search page.
				if(globalSearchActivity == null) {
					launcher.setRecentAppsToSearchPage();
					SearchActivity.launch(launcher, false, true);
					StatReporter.reportSimpleStat(launcher, "drawer_click_search");
					return;
				}

				Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
				// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(268435456);
				intent.setComponent(globalSearchActivity);
				try {
					launcher.startActivity(intent);
				}
				catch(ActivityNotFoundException e) {
					Log.e("Launcher", "Global search activity not found: " + globalSearchActivity);
				}
			}
		}
	}
}
