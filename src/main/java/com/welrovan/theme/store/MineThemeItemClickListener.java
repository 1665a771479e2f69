/*
 * Opens ThemeApplyActivity for a tapped theme, passing the ThemeInfo, its list position and the
 * icon background colour the adapter chose for that package. The colour extra is null when getView
 * never took the app-icon branch for that package.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.model.ThemeInfo;

import java.io.Serializable;

final class MineThemeItemClickListener implements View.OnClickListener {
    final MineThemeListAdapter adapter;
    final ThemeInfo item;
    final int position;

    MineThemeItemClickListener(MineThemeListAdapter themeAdapter, ThemeInfo themeInfo, int position) {
        adapter = themeAdapter;
        item = themeInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, ThemeApplyActivity.class);
        intent.putExtra("theme_data", this.item);
        intent.putExtra("position", this.position);
        Serializable iconBgColor = adapter.colorByPackage.get(this.item.packageName);
        intent.putExtra("theme_icon_bg_color", iconBgColor);
        adapter.context.startActivity(intent);
    }
}
