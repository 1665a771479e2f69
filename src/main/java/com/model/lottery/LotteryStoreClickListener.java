/*
 * Opens the store on the item the user won and records the click. A won theme is checked first, so
 * a wallpaper is used only when themeWon is false. The chosen item's name goes into the intent as
 * an extra, and a typed stat of "theme" or "wallpaper" is reported after the activity starts.
 */
package com.model.lottery;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.model.s.analytics.StatReporter;

final class LotteryStoreClickListener implements View.OnClickListener {

    LotteryStoreClickListener(LotteryActivity lotteryActivity) {
        activity = lotteryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.themeWon) {
            // An index of -1 means no item was picked. With an empty list or no pick, the click
            // does nothing, even if a wallpaper was also won.
            if (!activity.themes.isEmpty() && activity.selectedThemeIndex != -1) {
                Intent intent = KKStoreTabHostActivity.storeIntent(activity, "THEME");
                intent.putExtra("theme_name", activity.themes.get(activity.selectedThemeIndex).mThemeName);
                activity.startActivity(intent);
                StatReporter.reportTypedStat(activity.getApplicationContext(), "jackpot_click_go_show_open_para", "theme");
            }
        } else if (activity.wallpaperWon && !activity.wallpapers.isEmpty() && activity.selectedWallpaperIndex != -1) {
            Intent intent = KKStoreTabHostActivity.storeIntent(activity, "WALLPAPER");
            intent.putExtra("wallpaper_name", activity.wallpapers.get(activity.selectedWallpaperIndex).WallpaperName);
            activity.startActivity(intent);
            StatReporter.reportTypedStat(activity.getApplicationContext(), "jackpot_click_go_show_open_para", "wallpaper");
        }
    }

    final LotteryActivity activity;
}
