/*
 * Opens the theme download screen for one tapped theme suggestion and logs the tap. Each instance
 * keeps the adapter, for its context, and the theme bound to that row when the listener was made.
 */
package com.model.s.slidingmenu.sidebar;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.model.ThemeInfo;
import com.model.s.analytics.StatReporter;

final class ThemeItemClickListener implements View.OnClickListener {

    final ThemeSuggestionAdapter adapter;
    final ThemeInfo item;

    ThemeItemClickListener(ThemeSuggestionAdapter adapter, ThemeInfo themeData) {
        this.adapter = adapter;
        this.item = themeData;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, ThemeDownloadActivity.class);
        i.putExtra("theme_data", item);
        i.putExtra("back_to_store", true);
        adapter.context.startActivity(i);
        // The stat is logged after startActivity returns, under the shared sidebar-click event
        // with the "theme" type.
        StatReporter.reportTypedStat(adapter.context, "202006_side_bar_click", "theme");
    }
}
