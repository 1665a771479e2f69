/*
 * Opens the wallpaper-setting screen for one tapped wallpaper suggestion and logs the tap. Each
 * instance keeps the adapter, for its context, and the wallpaper bound to that row.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.analytics.StatReporter;

final class WallpaperItemClickListener implements View.OnClickListener {

    final WallpaperSuggestionAdapter adapter;
    final WallpaperDataBeans item;

    WallpaperItemClickListener(WallpaperSuggestionAdapter adapter, WallpaperDataBeans themeData) {
        this.adapter = adapter;
        this.item = themeData;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, WallpaperSetActivity.class);
        // WallpaperDataBeans is Serializable, so it travels as an intent extra under this key.
        i.putExtra("wallpaper_data", item);
        i.putExtra("back_to_store", true);
        adapter.context.startActivity(i);
        // Logged after the activity start, under the same sidebar-click event as themes but typed
        // "wallpaper".
        StatReporter.reportTypedStat(adapter.context, "202006_side_bar_click", "wallpaper");
    }
}
