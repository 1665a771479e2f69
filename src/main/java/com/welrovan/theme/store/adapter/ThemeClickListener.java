/*
 * Handles a tap on a theme preview. If the application is a RateDialogController and shows its
 * rate dialog, the tap ends there. Otherwise it opens the theme and logs two events, the second
 * naming the tapped list position.
 */
package com.welrovan.theme.store.adapter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.RateDialogController;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.DisplayUtils;

final class ThemeClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;
    final int position;
    final ThemeInfo theme;

    ThemeClickListener(ThemeListAdapter themeListAdapter, ThemeInfo themeInfo, int i) {
        adapter = themeListAdapter;
        theme = themeInfo;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        Application application = adapter.activity.getApplication();
        // Short-circuit order matters: showPrimeRateDialog runs only when the application
        // implements the interface, and a true result consumes the tap.
        if (!(application instanceof RateDialogController) || !((RateDialogController) application).showPrimeRateDialog(adapter.activity)) {
            // Downloadable themes open the download screen with the theme passed as an extra; other
            // themes open their store page by package name.
            if (theme.downloadable) {
                Intent intent = new Intent(adapter.activity, ThemeDownloadActivity.class);
                // The whole ThemeInfo travels in the intent under "theme_data" for the download
                // screen to read back.
                intent.putExtra("theme_data", theme);
                adapter.activity.startActivity(intent);
            } else {
                DisplayUtils.openPlayStore(adapter.activity, theme.packageName);
            }
            // The same goPlayStore event is logged for downloadable themes too.
            MobclickThemeReceiver.sendEventWithValue(adapter.activity, "ThemeStore", "goToPlayStore");
            MobclickThemeReceiver.sendEventWithValue(adapter.activity, "ThemeStore", "onLineTab_position: " + position);
        }
    }
}
